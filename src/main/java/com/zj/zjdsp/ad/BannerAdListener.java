/*
 * Callbacks of a banner ad: load result, then show, click and close.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.model.ErrorInfo;

public interface BannerAdListener {
    void onAdLoaded();

    void onAdError(ErrorInfo errorInfo);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
