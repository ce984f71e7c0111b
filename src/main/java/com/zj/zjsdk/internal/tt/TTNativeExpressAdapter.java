/*
 * Loads one Pangle express feed ad and renders it into the caller's container. loadAd checks that
 * the shared AdSdkHelper is ready and requests the ad with the caller's size, if one is set.
 * onNativeExpressAdLoad reports the load, registers this object and renders the first ad.
 * onRenderSuccess then puts the rendered view in the container in place of its children. Render
 * failures, shows and clicks pass through to Zj events.
 */
package com.zj.zjsdk.internal.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.base.BaseNativeExpressAd;

import java.util.List;

/**
 * Pangle's express feed ad ("TT"), rendered into the container in place of what it held. Pangle
 * takes the video's auto-play from its own console, not from the app.
 */
public class TTNativeExpressAdapter extends BaseNativeExpressAd
        implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
    private final AdSdkHelper sdkHelper;

    public TTNativeExpressAdapter(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
        sdkHelper = AdSdkHelper.getInstance(activity);
    }

    @Override
    public void loadAd() {
        // Without a ready SDK the failure is reported at once and nothing is requested.
        if (!sdkHelper.isSdkReady(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        AdSlot.Builder slot = new AdSlot.Builder().setCodeId(posId);
        // With a null size, no accepted size is set on the slot at all.
        if (size != null) slot.setExpressViewAcceptedSize(size.getWidth(), size.getHeight());
        sdkHelper.adNative.loadNativeExpressAd(slot.build(), this);
    }

    @Override
    public void onError(int code, String message) {
        onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        TTNativeExpressAd ad = ads.get(0);
        // The load is reported before rendering, so a render failure can still follow a reported
        // load.
        onZjAdLoaded();
        ad.setExpressInteractionListener(this);
        ad.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view comes from the render callback, not from the load; clearing first leaves it as
        // the container's only child.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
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
}
