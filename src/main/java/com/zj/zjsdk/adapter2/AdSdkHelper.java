/*
 * Holds one lazily built Pangle loader that the Pangle adapters share.
 */
package com.zj.zjsdk.adapter2;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Pangle's ad loader, once TtSdkInitializer has started Pangle's SDK.
 */
public final class AdSdkHelper {
    private static AdSdkHelper instance;
    public TTAdNative adNative;

    private AdSdkHelper() {
    }

    /**
     * The activity argument is unused here.
     */
    public static synchronized AdSdkHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdSdkHelper();
        }
        return instance;
    }

    public boolean isSdkReady(Activity activity) {
        // Built only after TtSdkInitializer.initialized is set, from the application context;
        // until then this returns false and the adapters report 999985.
        if (adNative == null && TtSdkInitializer.initialized) {
            adNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        return adNative != null;
    }
}
