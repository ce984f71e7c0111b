// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a splash ad, a plain view shown for five
// seconds from when it is on screen; a tap on it is its click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.PlainAd;

public final class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int INTERACTION_TYPE_BROWSER = 2;
    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, JSONObject ad) {
        view = PlainAd.splash(context, ad, 5000, v -> listener.onAdClicked(v, INTERACTION_TYPE_BROWSER),
                () -> listener.onAdShow(view, INTERACTION_TYPE_BROWSER), () -> listener.onAdTimeOver());
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only app-download ads report downloads; the stand-in's ads open a page.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
