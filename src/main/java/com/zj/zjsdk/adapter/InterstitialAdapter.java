/*
 * Drives one interstitial ad slot through a lazily created InterstitialDelegate. loadAd creates
 * the delegate if needed, starts a load and resets the shown flag. The three show variants share
 * that flag, so only the first show after a load reaches the delegate and later calls report
 * zjAdHasShown. Showing before any load reports zjAdNotLoaded. Delegate events are forwarded to
 * the base class's onZjAd* hooks.
 */
package com.zj.zjsdk.adapter;

import android.app.Activity;

import com.zj.zjdsp.ad.InterstitialAdListener;
import com.zj.zjdsp.ad.InterstitialDelegate;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

public class InterstitialAdapter extends BaseInterstitialAd implements InterstitialAdListener {
    private InterstitialDelegate interstitialDelegate;
    /**
     * One flag covers showAd, showAd(activity) and showAsPopup together, so mixing them still
     * allows only one show per load.
     */
    private boolean shown;
    private static final String tag = InterstitialAdapter.class.getSimpleName();

    public InterstitialAdapter(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    /**
     * Builds the delegate once and reuses it; every path through here ends with a non-null
     * delegate.
     */
    private InterstitialDelegate getInterstitialAd() {
        if (interstitialDelegate == null) {
            interstitialDelegate = new InterstitialDelegate(getActivity(), this, zjPosId, posId);
        }
        return interstitialDelegate;
    }

    @Override
    public void close() {
        // Going through the getter creates a delegate if none exists, so close always reaches one.
        if (getInterstitialAd() != null) {
            interstitialDelegate.close();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void loadAd() {
        getInterstitialAd().load();
        // Reset after the load request, so a reload allows one more show even if the previous ad
        // was already shown.
        shown = false;
    }

    @Override
    public void showAd() {
        // Checks the field rather than the getter so no delegate is created here; before loadAd
        // the result is zjAdNotLoaded.
        if (interstitialDelegate != null) {
            if (!shown) {
                interstitialDelegate.show();
                // Set right after the show is requested, not on the onAdShow callback, so a show
                // that later fails still counts.
                shown = true;
            } else zjAdHasShown();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialDelegate != null) {
            if (!shown) {
                interstitialDelegate.show(activity);
                shown = true;
            } else zjAdHasShown();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAsPopup() {
        if (interstitialDelegate != null) {
            if (!shown) {
                interstitialDelegate.showAsPopup();
                shown = true;
            } else zjAdHasShown();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void onAdLoaded() {
        onZjAdLoaded();
    }

    @Override
    public void onAdError(ErrorInfo errorInfo) {
        onZjAdError(new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdClosed() {
        onZjAdClosed();
    }

}
