/*
 * Wraps an SDK feed-ad controller created for the interstitial-image ad type and exposes it
 * through the base interstitial API. The constructor registers this object as the controller's
 * full-screen callback. Load, show, click, close and error events then flow back into the base
 * class's onZj hooks. loadAd requests an ad and clears the one-shot shown flag that showAd and
 * showAsPopup check before showing.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.base.BaseInterstitialAd;

public class OnewayInterstitialPopupAd extends BaseInterstitialAd implements mobi.oneway.export.callback.FullscreenCallback {

    private mobi.oneway.export.ads.impl2.FeedAdController onewayAd;

    private static final String TAG = OnewayInterstitialPopupAd.class.getSimpleName();
    private boolean shown;

    public OnewayInterstitialPopupAd(Activity activity, String posId, ZjInterstitialAdListener zjInterstitialAdListener) {
        super(activity, posId, zjInterstitialAdListener);
        // The ad type is fixed here, and both show paths below pass the same "interstitial" label
        // to this controller.
        this.onewayAd = new mobi.oneway.export.ads.impl2.FeedAdController(mobi.oneway.export.model.AdType.interstitialimage, posId);
        this.onewayAd.showWithListener(getActivity(), this);
    }

    @Override
    public void loadAd() {
        this.onewayAd.load();
        // Cleared after the load is requested, so the next showAd or showAsPopup is allowed
        // exactly once.
        shown = false;
    }

    @Override
    public void showAd() {
        if (null != onewayAd) {
            if (!shown) {
                onewayAd.show(getActivity(), "interstitial");
                this.shown = true;
            } else {
                // A repeat show before a new loadAd is reported to the listener instead of showing
                // the ad again.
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
                // Behaves the same as showAd, including sharing the one shown flag, so one
                // successful show blocks both methods until the next load.
                onewayAd.show(getActivity(), "interstitial");
                this.shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }


    @Override
    public void onAdReady() {
        onZjAdLoaded();
    }

    @Override
    public void onAdShow(String adId) {
        onZjAdShow();
    }

    @Override
    public void onAdClose(String adId, mobi.oneway.export.enums.AdFinishState reason) {
        // The close is reported to the listener before onewayAd.destroy() runs.
        onZjAdClosed();
        if (null != this.onewayAd)
            this.onewayAd.destroy();
    }

    /**
     * Finish events are ignored; close and error are the only end-of-ad signals forwarded.
     */
    @Override
    public void onAdFinish(String adId, mobi.oneway.export.enums.AdFinishState status, String message) {
    }

    @Override
    public void onAdError(mobi.oneway.export.model.ErrorCode errorCode, String message) {
        // The SDK error code and message become the text of a ZjAdError with a fixed numeric code.
        onZjAdError(new ZjAdError(77777, errorCode + ": " + message));
    }

    @Override
    public void onAdClick(String adId) {
        onZjAdClicked();
    }
}
