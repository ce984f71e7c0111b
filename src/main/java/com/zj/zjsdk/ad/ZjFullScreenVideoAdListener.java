package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjFullScreenVideoAd.
 */
public interface ZjFullScreenVideoAdListener extends ZjAdListener {
    void onZjAdVideoCached();

    void onZjAdVideoComplete();
}
