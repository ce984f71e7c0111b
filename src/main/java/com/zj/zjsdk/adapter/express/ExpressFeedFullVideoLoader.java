/*
 * Requests template-rendered draw-feed ads from the TT SDK through AdSdkHelper and hands each
 * result to the app wrapped in ExpressFeedFullVideoAdWrapper. A loading flag keeps only one
 * request in flight at a time. The flag is set just before the SDK call and cleared in both the
 * error callback and the load callback. Errors and successes go to the base class first, and then
 * the listener gets the wrapped list.
 */
package com.zj.zjsdk.adapter.express;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.base.express.BaseExpressFeedLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 全屏视频信息流加载器
 */
public final class ExpressFeedFullVideoLoader extends BaseExpressFeedLoader implements TTAdNative.NativeExpressAdListener {


    /**
     * Shared instance from AdSdkHelper.getInstance; supplies the readiness check and the adNative
     * that sends requests.
     */
    private AdSdkHelper sdkHelper;

    public ExpressFeedFullVideoLoader(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, viewSize, adListener);

        sdkHelper = AdSdkHelper.getInstance(activity);
    }

    @Override
    public void loadAd() {
        // Without a count, one ad is requested.
        loadAd(1);
    }

    /**
     * True from the moment a request is sent until onError or onNativeExpressAdLoad runs; loadAd
     * calls made while it is true are ignored and get no callback.
     */
    private boolean loading = false;

    @Override
    public void loadAd(int count) {
        if (!loading) {
            loadExpressAd(count);
        }
    }

    /***
     * 请求模板渲染的全屏视频信息流广告
     *
     * @param count 请求的广告条数
     */
    private void loadExpressAd(int count) {
        Log.d("test", "ZjExpressFullVideoFeed2.loadServerAd(count))");

        // When the SDK is not ready, the listener gets code 999985 at once and loading stays
        // false, so a later call can retry.
        if (!sdkHelper.isSdkReady(getActivity())) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            }
            return;
        }

        loading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(viewSize == null ? 1080 : viewSize.getWidth(), viewSize == null ? 1920 : viewSize.getHeight())
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)
                .build();

        sdkHelper.adNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        loading = false;
        // Routed through the base class rather than straight to adListener.
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Cleared first so another load is possible. A null or empty list is reported as an error.
        loading = false;
        if (ads == null || ads.isEmpty()) {
            super.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }
        List<ZjExpressFeedFullVideoAd> expressFeedFullVideoAdList = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            expressFeedFullVideoAdList.add(new ExpressFeedFullVideoAdWrapper(ad));
        }
        // The base class is told of the load before the listener receives the wrapped list.
        super.onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(expressFeedFullVideoAdList);
        }
    }

}
