// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): a feed ad, whose view is the plain banner.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.PlainBanner;

public final class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final JSONObject ad;
    private AdInteractionListener listener;

    KsFeedAd(JSONObject ad) {
        this.ad = ad;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return PlainBanner.view(context, ad, () -> listener.onAdShow(), v -> listener.onAdClicked(),
                () -> listener.onDislikeClicked());
    }
}
