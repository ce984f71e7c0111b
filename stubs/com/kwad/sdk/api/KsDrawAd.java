// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): a draw (full-screen feed) ad, whose view is the
// plain ad filling its place; once in a window it reports its show and its video's start, a tap its click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import standin.PlainExpressAd;

public final class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final JSONObject ad;
    private View view;
    private AdInteractionListener listener;

    KsDrawAd(JSONObject ad) {
        this.ad = ad;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The same view on each call.
     */
    public View getDrawView(Context context) {
        if (view == null) {
            view = PlainExpressAd.view(context, ad, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, null, () -> {
                        if (listener == null) return;
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }, v -> {
                        if (listener != null) listener.onAdClicked();
                    });
        }
        return view;
    }
}
