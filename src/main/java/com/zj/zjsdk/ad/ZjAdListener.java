package com.zj.zjsdk.ad;

/**
 * The events that the app's listener of an interstitial, banner, native express or full-screen video
 * ad hears.
 */
public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdError(ZjAdError error);
}
