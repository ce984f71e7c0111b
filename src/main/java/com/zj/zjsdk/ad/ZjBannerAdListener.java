package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjBannerAd.
 */
public interface ZjBannerAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
