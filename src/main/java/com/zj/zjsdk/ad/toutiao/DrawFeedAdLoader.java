/*
 * Requests draw-feed video ads from the ByteDance SDK for a position id and converts the result
 * into ZjNativeFullVideoFeedAd wrappers for the listener. The loading flag blocks a second request
 * until the SDK answers through onError or onDrawFeedAdLoad. Each of those two callbacks clears
 * the flag, and when the SDK is not ready no request is sent.
 */
package com.zj.zjsdk.ad.toutiao;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;
import com.zj.zjsdk.base.natives.AdLoaderBase;

import java.util.ArrayList;
import java.util.List;

public final class DrawFeedAdLoader extends AdLoaderBase implements TTAdNative.DrawFeedAdListener {
    /**
     * True from sending a request until one of the two SDK callbacks runs.
     */
    private boolean loading = false;
    private AdSdkHelper sdkHelper;

    public DrawFeedAdLoader(Activity context, String posId, ZjNativeFullVideoFeedListener listener) {
        super(context, posId, listener);
        this.sdkHelper = AdSdkHelper.getInstance(context);
    }

    private void requestAd(int count) {
        if (sdkHelper.isSdkReady(activity)) {
            this.loading = true;
            Log.i("test", "onZjAdError.posId="+posId);
            // posId is used directly as the SDK code id; count sets how many ads one request may
            // return.
            AdSlot adSlot = (new AdSlot.Builder())
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(count)
                    .build();
            sdkHelper.adNative.loadDrawFeedAd(adSlot, this);
        } else {
            // The loading flag stays false, so the caller may retry once the SDK is ready.
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
        }
    }

    @Override
    public void loadAd(int count) {
        // A call made while a request is pending is dropped without any callback.
        if (!loading) {
            requestAd(count);
        }
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void onError(final int code, final String message) {
        // Cleared first so a new request can be made from inside the error callback.
        this.loading = false;
        if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(code, message));
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        this.loading = false;
        // A null or empty result clears the flag and is reported as an error.
        if (ads != null && !ads.isEmpty()) {
            List<ZjNativeFullVideoFeedAd> res = new ArrayList<>();
            // Each SDK ad gets its own wrapper, in the order the SDK returned them.
            for (TTDrawFeedAd ad : ads) {
                res.add(new DrawFeedAdWrapper(ad));
            }
            if (adListener != null) {
                adListener.onZjNativeFullVideoFeedAdDataLoaded(res);
            }
        } else if (adListener != null) {
            adListener.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
        }
    }
}
