/*
 * Wraps Tencent's unified interstitial in full-screen mode: loadAd builds and loads a new ad,
 * showAd shows it only after it is received, and its callbacks map to the base's events.
 */
package com.zj.zjsdk.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.base.BaseFullScreenVideoAd;
import com.zj.zjsdk.base.IgnoredErrorCodesSupport;

import org.json.JSONArray;

/**
 * Tencent's full-screen video ("gdt" and "GDT2"); errors whose codes the entry ignores are not told.
 */
public class GdtFullScreenVideoAdapter extends BaseFullScreenVideoAd
        implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, IgnoredErrorCodesSupport {
    private UnifiedInterstitialAD interstitialAD;
    /**
     * Reset by each loadAd and set on receive; while it is false, showAd reports 999001 through
     * zjAdNotLoaded.
     */
    private boolean loaded;
    private JSONArray ignoredErrorCodes;

    public GdtFullScreenVideoAdapter(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void setIgnoredErrorCodes(JSONArray codes) {
        ignoredErrorCodes = codes;
    }

    @Override
    public void loadAd() {
        interstitialAD = new UnifiedInterstitialAD(getActivity(), posId, this);
        // The media listener is what delivers onVideoComplete.
        interstitialAD.setMediaListener(this);
        loaded = false;
        interstitialAD.loadFullScreenAD();
    }

    @Override
    public void showAd() {
        if (loaded) {
            interstitialAD.showFullScreenAD(getActivity());
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void onADReceive() {
        // A receipt counts as both loaded and video cached.
        loaded = true;
        onZjAdLoaded();
        onZjAdVideoCached();
    }

    @Override
    public void onNoAD(AdError error) {
        // With codes [100, 200] and an error of 200, the method returns silently, so neither the
        // app nor the fallback hears of it. With no list, every error is reported. optInt reads an
        // entry that isn't a number as 0.
        for (int i = 0; ignoredErrorCodes != null && i < ignoredErrorCodes.length(); i++) {
            if (ignoredErrorCodes.optInt(i) == error.getErrorCode()) return;
        }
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
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onADClosed() {
        onZjAdClosed();
    }
}
