/*
 * Loads one Tencent express ad through NativeExpressAD2 and places its rendered view in the
 * container. loadAd builds the loader with newAd from the current size and autoPlay, so setSize
 * and setAutoPlay must come first. onLoadSuccess keeps the first ad, reports the load, makes this
 * object its event listener and starts rendering. onRenderSuccess then swaps the container's
 * contents for the ad's view, and exposures and clicks are forwarded to the app's listener.
 */
package com.zj.zjsdk.internal.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.base.BaseNativeExpressAd;

import java.util.List;

/**
 * Tencent's express ad, second interface ("gdt"/"GDT2" with interfaceType 2), rendered into the
 * container in place of what it held.
 */
public class GdtNativeExpressAdapter extends BaseNativeExpressAd implements NativeExpressAD2.AdLoadListener, AdEventListener {
    private NativeExpressADData2 ad;

    public GdtNativeExpressAdapter(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
    }

    /**
     * Also the list adapter's loader.
     */
    static NativeExpressAD2 newAd(Activity activity, String posId, ZjSize size, boolean autoPlay,
                                  NativeExpressAD2.AdLoadListener listener) {
        NativeExpressAD2 nativeAd = new NativeExpressAD2(activity, posId, listener);
        // A null size leaves Tencent's own size in place.
        if (size != null) nativeAd.setAdSize(size.getWidth(), size.getHeight());
        // autoPlay true maps to ALWAYS and false to NEVER; nothing in between is offered.
        nativeAd.setVideoOption2(new VideoOption2.Builder().setAutoPlayPolicy(
                autoPlay ? VideoOption2.AutoPlayPolicy.ALWAYS : VideoOption2.AutoPlayPolicy.NEVER).build());
        return nativeAd;
    }

    @Override
    public void loadAd() {
        newAd(getActivity(), posId, size, autoPlay, this).loadAd(1);
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> ads) {
        // loadAd asks for exactly one ad, so only the first entry is used.
        ad = ads.get(0);
        onZjAdLoaded();
        // The listener is set before render, so onRenderSuccess reaches this object.
        ad.setAdEventListener(this);
        ad.render();
    }

    @Override
    public void onNoAD(AdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderSuccess() {
        // Clearing first makes the ad replace whatever the container held, rather than sit beside
        // it.
        container.removeAllViews();
        container.addView(ad.getAdView());
    }

    @Override
    public void onExposed() {
        onZjAdShow();
    }

    @Override
    public void onClick() {
        onZjAdClicked();
    }
}
