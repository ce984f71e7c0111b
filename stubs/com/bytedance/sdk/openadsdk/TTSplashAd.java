// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a splash ad, a plain view shown for five
// seconds from when it is on screen; a tap on it is its click, which starts an app-download ad's download.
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
    private static final int INTERACTION_TYPE_DOWNLOAD = 4;
    private final JSONObject download;
    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, JSONObject ad) {
        download = ad.optJSONObject("download");
        view = PlainAd.splash(context, ad, 5000, v -> {
            listener.onAdClicked(v, getInteractionType());
            if (download != null) {
                AppDownloads.start(context, download);
            }
        }, () -> listener.onAdShow(view, getInteractionType()), () -> listener.onAdTimeOver());
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return download == null ? INTERACTION_TYPE_BROWSER : INTERACTION_TYPE_DOWNLOAD;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The stand-in's downloads report to the download library's event callback instead.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
