/*
 * Wraps Tencent's unified banner view: loadAD builds and loads a new view, and receive, exposure,
 * click and close map to the base's events.
 */
package com.zj.zjsdk.adapter.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;

/**
 * Tencent's banner ("gdt" and "GDT2"): each loaded banner replaces the container's views, and its
 * close takes it out.
 */
public class GdtBannerAdapter extends BaseBannerAd implements UnifiedBannerADListener {
    private UnifiedBannerView bannerView;

    public GdtBannerAdapter(Activity activity, String posId, ZjBannerAdListener adListener) {
        super(activity, posId, adListener);
    }

    public GdtBannerAdapter(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, posId, adListener, container);
    }

    @Override
    public void loadAD() {
        // A fresh view is built on each load, so a refresh load replaces the field's earlier view.
        bannerView = new UnifiedBannerView(getActivity(), posId, this);
        bannerView.loadAD();
    }

    @Override
    public void onADReceive() {
        // onZjAdLoaded clears isAdLoading first, so later errors go to the app rather than to the
        // facade's fallback.
        onZjAdLoaded();
        // bannerContainer must be set by the time a banner arrives.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
    }

    @Override
    public void onNoAD(AdError error) {
        // During a load this error reaches the facade, which tries the position's next entry.
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onADExposure() {
        onZjAdShow();
    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void onADClosed() {
        bannerContainer.removeAllViews();
        onZjAdClosed();
    }
}
