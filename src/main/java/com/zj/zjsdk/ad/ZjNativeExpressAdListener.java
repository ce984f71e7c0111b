package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjNativeExpressAd.
 */
public interface ZjNativeExpressAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
