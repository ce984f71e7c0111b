package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

/**
 * The app's listener of a loader that shows a full-video feed ad in the app's container: the loaded
 * ads, their exposure, show and click, or an error.
 */
public interface ZjExpressFullVideoFeedListener {
    void onZjFullVideoFeedLoad(List<ZjExpressFullVideoFeedAd> ads);

    void onADExposed();

    void onAdShow();

    void onADClicked();

    void onZjAdError(ZjAdError error);
}
