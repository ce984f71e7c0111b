// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): a self-render draw (full-screen feed)
// ad, whose video is the plain ad (a tap on it reaches the video listener); it reports its show once
// its container is in a window and a tap on a registered view as its click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.List;

import standin.PlainAd;

public final class TTDrawFeedAd implements TTNativeAd {
    public interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }

    private final JSONObject ad;
    private final View view;
    private DrawVideoListener videoListener;

    TTDrawFeedAd(Context context, JSONObject ad) {
        this.ad = ad;
        view = PlainAd.view(context, ad, v -> {
            if (videoListener != null) videoListener.onClick();
        });
    }

    public View getAdView() {
        return view;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getButtonText() {
        return "查看详情";
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View clickView : clickViews) clickView.setOnClickListener(v -> listener.onAdClicked(v, this));
        for (View creativeView : creativeViews) creativeView.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        container.post(() -> listener.onAdShow(this));
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
        videoListener = listener;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setPauseIcon(Bitmap bitmap, int iconSize) {
    }
}
