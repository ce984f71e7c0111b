package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

/**
 * Wraps a Oneway interstitial. This class is also the SDK listener, and each callback forwards to
 * one onZj* method.
 */
public class OnewayInterstitialAd extends BaseInterstitialAd implements mobi.oneway.export.b.f {

    private mobi.oneway.export.a.d onewayAd;

    private static final String TAG = OnewayInterstitialAd.class.getSimpleName();
    private boolean shown;

    public OnewayInterstitialAd(Activity activity, String appKey, ZjInterstitialAdListener zjInterstitialAdListener) {
        super(activity, appKey, zjInterstitialAdListener);
        this.onewayAd = new mobi.oneway.export.a.d(getActivity(), appKey, this);
    }

    @Override
    public void loadAd() {
        this.onewayAd.ʻ();
        // shown is cleared on every load, so only one show is allowed per load. A second show
        // before the next loadAd reports zjAdHasShown instead.
        shown = false;
    }

    @Override
    public void showAd() {
        if (null != onewayAd) {
            if (!shown) {
                // Uses the "interstitial" placement tag, while showAsPopup passes
                // "interstitialImage".
                onewayAd.ʻ(getActivity(), "interstitial");
                this.shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        showAd();
    }

    @Override
    public void showAsPopup() {
        if (null != onewayAd) {
            if (!shown) {
                onewayAd.ʻ(getActivity(), "interstitialImage");
                this.shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }


    @Override
    public void ʻ() {
        onZjAdLoaded();
    }

    @Override
    public void ʻ(String adId) {
        onZjAdShow();
    }

    @Override
    public void ʻ(String adId, mobi.oneway.export.h.c reason) {
        // The close is reported to the listener before onewayAd.ʽ() runs.
        onZjAdClosed();
        if (null != this.onewayAd)
            this.onewayAd.ʽ();
    }

    /**
     * This callback is ignored.
     */
    @Override
    public void ʻ(String adId, mobi.oneway.export.h.c status, String message) {
    }

    @Override
    public void ʻ(mobi.oneway.export.h.d errorCode, String message) {
        // Every SDK error uses the fixed code 77777, with the SDK error code prefixed to the
        // message.
        onZjAdError(new ZjAdError(77777, errorCode + ": " + message));
    }

    @Override
    public void ʼ(String adId) {
        onZjAdClicked();
    }

}
