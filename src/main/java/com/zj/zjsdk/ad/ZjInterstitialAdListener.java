package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjInterstitialAd.
 */
public interface ZjInterstitialAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
