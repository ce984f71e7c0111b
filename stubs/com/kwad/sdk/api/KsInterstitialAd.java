// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): an interstitial, shown as a plain dialog.
package com.kwad.sdk.api;

import android.app.Activity;

import org.json.JSONObject;

import standin.PlainAd;

public final class KsInterstitialAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final JSONObject ad;
    private AdInteractionListener listener;

    KsInterstitialAd(JSONObject ad) {
        this.ad = ad;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored in this stub, unlike Kuaishou's SDK, which applies it to the ad's
     * video.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        PlainAd.show(activity, PlainAd.view(activity, ad, v -> listener.onAdClicked()),
                listener::onAdShow, listener::onAdClosed);
    }
}
