// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): a self-render native ad of the inventory, its
// text the ad's title; it reports its show once the app's container is in a window, a tap on a
// registered view as its click.
package com.kwad.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

public final class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private final JSONObject ad;

    KsNativeAd(JSONObject ad) {
        this.ad = ad;
    }

    public String getAdDescription() {
        return ad.optString("title");
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View clickView : clickViews) clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        container.post(() -> listener.onAdShow(this));
    }
}
