package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjBannerAd.
 */
public interface ZjBannerAdListener extends ZjAdListener {
}
