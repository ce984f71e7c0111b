package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjInterstitialAd.
 */
public interface ZjInterstitialAdListener extends ZjAdListener {
}
