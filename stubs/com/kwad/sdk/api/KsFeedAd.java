// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): a feed ad, whose view is the plain ad at the
// scene's width.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import standin.PlainExpressAd;

public final class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }

    private final JSONObject ad;
    private final int width;
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();

    KsFeedAd(JSONObject ad, int width) {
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
        return PlainExpressAd.view(context, ad, width, ViewGroup.LayoutParams.WRAP_CONTENT,
                videoPlayConfig.dataFlowAutoStart, () -> listener.onAdShow(), v -> listener.onAdClicked());
    }
}
