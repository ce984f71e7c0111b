/*
 * Adapts one banner ad slot to the delegate-based ad library. loadAD lazily builds a single
 * BannerDelegate bound to the container and asks it to load. The delegate reports back through
 * this object's listener methods, and each one forwards to the matching onZjAd* hook of the base
 * class. Library ErrorInfo is converted to ZjAdError along the way.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.BannerAdListener;
import com.zj.zjdsp.ad.BannerDelegate;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.base.BaseBannerAd;

/**
 * banner广告，内部已对BannerDelegate的接口进行了封装，一般情况下只需要关注ZjBannerAdListener的接口回调即可
 */
public final class BannerAdapter extends BaseBannerAd implements BannerAdListener {
    BannerDelegate bannerDelegate;


    public BannerAdapter(Activity activity
            , String posId
            , ZjBannerAdListener adListener
            , ViewGroup bannerContainer) {
        super(activity, posId, adListener, bannerContainer);
    }

    public BannerAdapter(Activity activity
            , String posId
            , ZjBannerAdListener adListener) {
        this(activity, posId, adListener, null);
    }

    @Override
    public void loadAD() {
        // Without a container nothing is built or loaded and no callback fires; the two-argument
        // constructor passes null for it.
        if (bannerContainer != null) {
            // The delegate is created once and reused, so later loadAD calls reload the same slot,
            // and a container changed afterwards is not passed to it.
            if (bannerDelegate == null) {
                bannerDelegate = new BannerDelegate(getActivity(), zjPosId, posId, this, bannerContainer);
            }
            bannerDelegate.load();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onZjAdLoaded();
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        super.onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onZjAdClosed();
    }

}
