package com.zj.zjsdk.base.natives;

import android.app.Activity;

import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;

/**
 * A platform's loader of self-render full-video feed ads, created with the platform's ad id (posId).
 */
public abstract class AdLoaderBase {
    protected Activity activity;
    protected String posId;
    protected ZjNativeFullVideoFeedListener adListener;

    public AdLoaderBase(Activity activity, String posId, ZjNativeFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public abstract void loadAd(int count);
}
