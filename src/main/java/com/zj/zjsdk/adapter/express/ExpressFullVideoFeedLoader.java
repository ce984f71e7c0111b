/*
 * Loads template draw-feed ads through AdSdkHelper, renders each one at once and puts the rendered
 * view into a container given at construction. For each returned ad it builds an
 * ExpressFullVideoFeedAdWrapper, allows video interruption and attaches an anonymous interaction
 * listener that reports show, click, render failure and exposure to adListener. It then calls
 * render on that ad. The wrapped list goes to the listener after all ads are set up. A loading
 * flag allows one request at a time and is cleared by both SDK callbacks.
 */
package com.zj.zjsdk.adapter.express;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.base.express.BaseExpressFullVideoLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 全屏视频信息流加载器，渲染成功后直接放入容器展示
 */
public final class ExpressFullVideoFeedLoader extends BaseExpressFullVideoLoader implements TTAdNative.NativeExpressAdListener {


    private AdSdkHelper sdkHelper;

    public ExpressFullVideoFeedLoader(Activity activity, String posId, ViewGroup viewContain, ZjSize viewSize, ZjExpressFullVideoFeedListener adListener) {
        super(activity, posId, viewSize, adListener);

        sdkHelper = AdSdkHelper.getInstance(activity);

        // A null container leaves viewContain as the base class set it.
        if (viewContain != null) {
            this.viewContain = viewContain;
        }
    }

    /**
     * Private shortcut with no container and no size, so the base values and the 1080 by 1920
     * request size apply.
     */
    private ExpressFullVideoFeedLoader(Activity activity, String posId, ZjExpressFullVideoFeedListener adListener) {
        this(activity, posId, null, null, adListener);
    }


    @Override
    public void loadAd() {
        Log.d("test", "ZjExpressFullVideoFeed2.loadAd=");
        loadAd(1);
    }

    /**
     * Set just before the SDK request and cleared in onError and onNativeExpressAdLoad; loadAd
     * calls made while it is true return without any callback.
     */
    private boolean loading = false;

    @Override
    public void loadAd(int count) {
        Log.d("test", "ZjExpressFullVideoFeed2.loadAd(count))");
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

        // When the SDK is not ready, code 999985 is sent at once and loading stays false, so a
        // later load can retry.
        if (!sdkHelper.isSdkReady(activity)) {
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
        if (this.adListener != null) {
            this.adListener.onZjAdError(new ZjAdError(code, message));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Cleared before the empty check, so a null or empty result still allows another load; it
        // is reported as an error.
        loading = false;

        if (ads == null || ads.isEmpty()) {
            // Goes through onError, so the listener sees code 99879 the same way as an SDK error.
            onError(99879, "没有拉取到广告");
            return;
        }

        List<ZjExpressFullVideoFeedAd> expressFullVideoFeedAdList = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            expressFullVideoFeedAdList.add(new ExpressFullVideoFeedAdWrapper(ad));

            ad.setCanInterruptVideoPlay(true);

            // Set on the ad directly, so show and click reach adListener as calls without the view
            // or type.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {
                    if (adListener != null) {
                        adListener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked(View view, int type) {
                    if (adListener != null) {
                        adListener.onADClicked();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (adListener != null) {
                        // Reported under code 10000 with the SDK's message; the SDK's own code is
                        // not passed on.
                        adListener.onZjAdError(new ZjAdError(10000, msg));
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // 渲染成功后放入容器展示
                    if (adListener != null) {
                        adListener.onADExposed();
                    }
                    // With several ads, each render success replaces the container's content, so
                    // the last ad to finish rendering is the one left on screen.
                    viewContain.removeAllViews();
                    viewContain.addView(view);
                }
            });

            // Rendering is started here, before the list is handed to the listener.
            ad.render();
        }
        if (adListener != null) {
            adListener.onZjFullVideoFeedLoad(expressFullVideoFeedAdList);
        }
    }

}
