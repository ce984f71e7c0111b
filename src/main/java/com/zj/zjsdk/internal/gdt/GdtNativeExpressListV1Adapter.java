/*
 * Loads count Tencent express ads through the first interface, using GdtNativeExpressV1Adapter's
 * builder with the current size and autoPlay, and hands their views to the app together.
 * onADLoaded resets the collected views, records how many ads arrived and renders each one.
 * onRenderSuccess collects each view and, when the count is reached, delivers the list. Exposures
 * and clicks are forwarded with the ad view itself.
 */
package com.zj.zjsdk.internal.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.base.BaseNativeExpressListAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Tencent's express ads, first interface ("gdt"/"GDT2" with any other interfaceType): the views go
 * to the app once all are rendered.
 */
public class GdtNativeExpressListV1Adapter extends BaseNativeExpressListAd implements NativeExpressAD.NativeExpressADListener {
    private final List<View> views = new ArrayList<>();
    private int loadedCount;

    public GdtNativeExpressListV1Adapter(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd(int count) {
        GdtNativeExpressV1Adapter.newAd(getActivity(), posId, size, autoPlay, this).loadAD(count);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        // Cleared on each load so views from an earlier load don't count toward this one.
        views.clear();
        loadedCount = ads.size();
        for (NativeExpressADView ad : ads) ad.render();
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderSuccess(NativeExpressADView ad) {
        views.add(ad);
        // A copy is passed so the next load's clear cannot empty the list the app already holds.
        if (views.size() == loadedCount) onZjAdLoaded(new ArrayList<>(views));
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {
        onZjAdShow(ad);
    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        onZjAdClicked(ad);
    }
}
