package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjMiniPrograms.
 */
public interface ZjMiniListener {
    void onZjAdError(ZjAdError error);
}
