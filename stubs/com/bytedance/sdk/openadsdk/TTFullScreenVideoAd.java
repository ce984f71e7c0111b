// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a full-screen video, shown as a plain
// video ad in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import org.json.JSONObject;

import standin.PlainVideoAd;

public final class TTFullScreenVideoAd {
    /**
     * Pangle's listener also has onSkippedVideo; this stub's has no skip callback.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onAdClose();
    }

    private final JSONObject ad;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(JSONObject ad) {
        this.ad = ad;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        PlainVideoAd.show(activity, ad, listener::onAdShow, listener::onAdVideoBarClick, listener::onVideoComplete,
                listener::onAdClose);
    }
}
