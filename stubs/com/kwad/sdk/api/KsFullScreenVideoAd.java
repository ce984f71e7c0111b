// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): a full-screen video, shown once as a plain video
// ad in a dialog.
package com.kwad.sdk.api;

import android.app.Activity;

import org.json.JSONObject;

import standin.PlainVideoAd;

public final class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final JSONObject ad;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(JSONObject ad) {
        this.ad = ad;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The config is ignored in this stub, unlike Kuaishou's SDK, which applies its play settings
     * to the video.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        PlainVideoAd.show(activity, ad, listener::onVideoPlayStart, listener::onAdClicked, listener::onVideoPlayEnd,
                listener::onPageDismiss);
    }
}
