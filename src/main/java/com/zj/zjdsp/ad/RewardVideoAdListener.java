/*
 * Events that a reward video ad reports to the app, with separate error calls for the ad and for
 * its video.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.model.ErrorInfo;

public interface RewardVideoAdListener {
    void onVideoCached();

    void onVideoError(ErrorInfo errorInfo);

    void onAdLoaded(String adId);

    void onAdShow();

    void onAdError(ErrorInfo errorInfo);

    void onAdReward(String adId);

    void onAdStart();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();
}
