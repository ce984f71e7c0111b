// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): a feed ad, whose view is the plain ad at the
// scene's width (a config feed ad), or the plain banner (a feed ad).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import standin.PlainBanner;
import standin.PlainExpressAd;

public final class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final JSONObject ad;
    /**
     * The scene's width of a config feed ad; null for a feed ad, shown as the plain banner.
     */
    private final Integer width;
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();

    KsFeedAd(JSONObject ad, Integer width) {
        this.ad = ad;
        this.width = width;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        videoPlayConfig = config;
    }

    public View getFeedView(Context context) {
        if (width == null) {
            return PlainBanner.view(context, ad, () -> listener.onAdShow(), v -> listener.onAdClicked(),
                    () -> listener.onDislikeClicked());
        }
        return PlainExpressAd.view(context, ad, width, ViewGroup.LayoutParams.WRAP_CONTENT,
                videoPlayConfig.dataFlowAutoStart, () -> listener.onAdShow(), v -> listener.onAdClicked());
    }
}
