/*
 * Loads one Tencent express ad for a position and puts it into the caller's container. loadAd
 * builds the ad through newAd, with this adapter as its listener, and asks for a single ad.
 * onADLoaded reports the load and starts rendering the first ad. The container's children are
 * swapped for the ad view only in onRenderSuccess. No-ad, exposure and click callbacks pass
 * through to the base class's Zj events.
 */
package com.zj.zjsdk.internal.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeExpressAd;

import java.util.List;

/**
 * Tencent's express ad, first interface ("gdt"/"GDT2" with any other interfaceType), rendered into
 * the container in place of what it held.
 */
public class GdtNativeExpressV1Adapter extends BaseNativeExpressAd implements NativeExpressAD.NativeExpressADListener {

    public GdtNativeExpressV1Adapter(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
    }

    /**
     * Also the list adapter's loader. With no size, the ad takes the full width and its own height.
     */
    static NativeExpressAD newAd(Activity activity, String posId, ZjSize size, boolean autoPlay,
                                 NativeExpressAD.NativeExpressADListener listener) {
        // A null size gives full width and auto height; otherwise the width and height pass
        // straight through, e.g. a size of 320 by 250 becomes ADSize(320, 250).
        ADSize adSize = size == null ? new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
                : new ADSize(size.getWidth(), size.getHeight());
        NativeExpressAD nativeAd = new NativeExpressAD(activity, adSize, posId, listener);
        // true maps to the ALWAYS play policy and false to NEVER.
        nativeAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(
                autoPlay ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.NEVER).build());
        return nativeAd;
    }

    @Override
    public void loadAd() {
        // size and autoPlay are read from the base class when loadAd runs, so changing them later
        // does not affect this request; the 1 asks for a single ad.
        newAd(getActivity(), posId, size, autoPlay, this).loadAD(1);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        onZjAdLoaded();
        // Only the first returned ad is rendered; its view reaches the container in
        // onRenderSuccess, not here.
        ads.get(0).render();
    }

    @Override
    public void onNoAD(AdError error) {
        // The platform's error code and message are kept unchanged in the Zj error.
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderSuccess(NativeExpressADView ad) {
        // Clearing first leaves the ad view as the container's only child.
        container.removeAllViews();
        container.addView(ad);
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {
        onZjAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        onZjAdClicked();
    }
}
