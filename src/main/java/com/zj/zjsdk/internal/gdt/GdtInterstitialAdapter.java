/*
 * Wraps Tencent's UnifiedInterstitialAD. loadAd creates a fresh ad object and clears the loaded
 * and shown flags; Tencent's callbacks then set loaded and forward events through the base class's
 * onZj methods. Every way of showing goes through canShow, which allows one display per load.
 * Before onADReceive it reports not loaded, and after one show it reports already shown, so
 * showing again takes a new loadAd.
 */
package com.zj.zjsdk.internal.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

/**
 * Tencent's interstitial ("gdt" and "GDT2"); each loaded ad shows once.
 */
public class GdtInterstitialAdapter extends BaseInterstitialAd implements UnifiedInterstitialADListener {
    private UnifiedInterstitialAD interstitialAD;
    private boolean loaded;
    private boolean shown;

    public GdtInterstitialAdapter(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd() {
        interstitialAD = new UnifiedInterstitialAD(getActivity(), posId, this);
        loaded = false;
        shown = false;
        interstitialAD.loadAD();
    }

    private boolean canShow() {
        if (!loaded) {
            zjAdNotLoaded();
            return false;
        }
        if (shown) {
            zjAdHasShown();
            return false;
        }
        // Sets shown and returns true in one step, so the flag is already set when Tencent's show
        // runs.
        return shown = true;
    }

    @Override
    public void showAd() {
        showAd(getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        if (canShow()) interstitialAD.show(activity);
    }

    @Override
    public void showAsPopup() {
        if (canShow()) interstitialAD.showAsPopupWindow();
    }

    @Override
    public void close() {
        // interstitialAD is null until the first loadAd, so close does nothing before then.
        if (interstitialAD != null) interstitialAD.close();
    }

    @Override
    public void onADReceive() {
        loaded = true;
        onZjAdLoaded();
    }

    @Override
    public void onNoAD(AdError error) {
        // Tencent's code and message are carried over unchanged into the ZjAdError.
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
        onZjAdClosed();
    }
}
