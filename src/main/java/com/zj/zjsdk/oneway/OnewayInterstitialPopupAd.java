package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

/**
 * Same flow as OnewayInterstitialAd, built on a different SDK object and listener type.
 */
public class OnewayInterstitialPopupAd extends BaseInterstitialAd implements mobi.oneway.export.b.e {

    private mobi.oneway.export.a.c onewayAd;

    private static final String TAG = OnewayInterstitialPopupAd.class.getSimpleName();
    private boolean shown;

    public OnewayInterstitialPopupAd(Activity activity, String appKey, ZjInterstitialAdListener zjInterstitialAdListener) {
        super(activity, appKey, zjInterstitialAdListener);
        this.onewayAd = new mobi.oneway.export.a.c(getActivity(), appKey, this);
    }

    @Override
    public void loadAd() {
        this.onewayAd.ʻ();
        // shown is cleared on every load, so only one show is allowed per load. Repeated shows
        // report zjAdHasShown.
        shown = false;
    }

    @Override
    public void showAd() {
        if (null != onewayAd) {
            if (!shown) {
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
                // Passes the same "interstitial" tag as showAd, so both show paths behave the same
                // here.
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
