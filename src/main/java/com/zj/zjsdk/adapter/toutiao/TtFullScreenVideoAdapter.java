/*
 * Wraps Pangle's full-screen video: loadAd requests an ad through the shared AdSdkHelper loader,
 * the ad is kept on load, and showAd attaches this as its interaction listener and shows it.
 */
package com.zj.zjsdk.adapter.toutiao;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.base.BaseFullScreenVideoAd;

/**
 * Pangle's full-screen video ("TT").
 */
public class TtFullScreenVideoAdapter extends BaseFullScreenVideoAd
        implements TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private final AdSdkHelper sdkHelper;
    private TTFullScreenVideoAd videoAd;

    public TtFullScreenVideoAdapter(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener);
        sdkHelper = AdSdkHelper.getInstance(activity);
    }

    @Override
    public void loadAd() {
        // Cleared first, so a show before the new ad arrives reports not loaded instead of
        // replaying the old one.
        videoAd = null;
        // Before Pangle's SDK has started, the load fails with 999985; during a facade load that
        // error goes on to the next entry.
        if (!sdkHelper.isSdkReady(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        sdkHelper.adNative.loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(posId).build(), this);
    }

    @Override
    public void showAd() {
        if (videoAd == null) {
            zjAdNotLoaded();
            return;
        }
        // Set at show time; the show, click, complete and close events come through it.
        videoAd.setFullScreenVideoAdInteractionListener(this);
        videoAd.showFullScreenVideoAd(getActivity());
    }

    @Override
    public void onError(int code, String message) {
        onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Kept for showAd; onZjAdLoaded also ends the loading state, so later errors go to the
        // app.
        videoAd = ad;
        onZjAdLoaded();
    }

    @Override
    public void onFullScreenVideoCached() {
        onZjAdVideoCached();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        onZjAdClicked();
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onAdClose() {
        onZjAdClosed();
    }
}
