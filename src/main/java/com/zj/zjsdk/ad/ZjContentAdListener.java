package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjContentAd.
 */
public interface ZjContentAdListener {
    void onZjAdError(ZjAdError error);
}
