/*
 * Wraps Pangle's express banner: loadAD requests one 600 by 90 banner through the shared loader
 * and renders the first ad returned. Only a successful render counts as loaded and fills the
 * container.
 */
package com.zj.zjsdk.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;

import java.util.List;

/**
 * Pangle's banner ("TT"), an express ad that is loaded once rendered: each loaded banner replaces the
 * container's views, and its close takes it out.
 */
public class TtBannerAdapter extends BaseBannerAd
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {
    private final AdSdkHelper sdkHelper;

    public TtBannerAdapter(Activity activity, String posId, ZjBannerAdListener adListener) {
        // No container yet, so setBannerContainer must supply one before a render succeeds.
        this(activity, posId, adListener, null);
    }

    public TtBannerAdapter(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
        sdkHelper = AdSdkHelper.getInstance(activity);
    }

    @Override
    public void loadAD() {
        // Without Pangle's SDK started, the load fails with 999985 and may fall back to the
        // position's next entry.
        if (!sdkHelper.isSdkReady(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(600, 90)
                .build();
        sdkHelper.adNative.loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void onError(int code, String message) {
        onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad of the list is used.
        TTNativeExpressAd expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        onZjAdLoaded();
        // Old views are removed so the container holds only the newest banner, since each refresh
        // load renders another.
        bannerContainer.removeAllViews();
        bannerContainer.addView(view);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure is handled like a load error, so it can still start the fallback while
        // loading.
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        onZjAdShow();
    }

    @Override
    public void onAdClicked(View view, int type) {
        onZjAdClicked();
    }

    @Override
    public void onAdDismiss() {
        // The container is emptied before the app hears of the close.
        bannerContainer.removeAllViews();
        onZjAdClosed();
    }
}
