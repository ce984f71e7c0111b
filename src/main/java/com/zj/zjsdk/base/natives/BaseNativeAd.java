package com.zj.zjsdk.base.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.base.BaseAd;

/**
 * A platform's loader of one self-render native ad, created with the platform's ad id (posId); its
 * data reaches adListener.
 */
public abstract class BaseNativeAd extends BaseAd {
    protected ZjNativeAdListener adListener;

    public BaseNativeAd(Activity activity, String posId, ZjNativeAdListener adListener) {
        super(activity, posId, "NativeAD");
        this.adListener = adListener;
    }

    public abstract void loadAd();

    protected void onZjNativeAdLoaded(ZjNativeAdData adData) {
        if (adListener != null) adListener.onZjNativeAdLoaded(adData);
    }

    protected void onZjAdError(ZjAdError error) {
        if (adListener != null) adListener.onZjAdError(error);
    }
}
