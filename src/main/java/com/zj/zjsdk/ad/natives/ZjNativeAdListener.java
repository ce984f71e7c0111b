package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * The app's listener of a self-render native ad loader: the loaded ad's data, or the load's error.
 */
public interface ZjNativeAdListener {
    void onZjNativeAdLoaded(ZjNativeAdData adData);

    void onZjAdError(ZjAdError error);
}
