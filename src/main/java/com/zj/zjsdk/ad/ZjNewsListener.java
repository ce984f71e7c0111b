package com.zj.zjsdk.ad;

/**
 * The app's listener of a ZjNewsAd: the error when the news screen can't be opened.
 */
public interface ZjNewsListener {
    void onZjAdError(ZjAdError error);
}
