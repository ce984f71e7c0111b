// Stand-in for Tencent's ad SDK (com.qq.e): a self-render native ad of the inventory (its "pattern" 2:
// a video, whose "video" is the plain ad in the media view). Once its container is in a window it is
// exposed and its video, when started, loads and starts; a tap on a clickable view is its click.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.json.JSONObject;

import java.util.List;

import standin.PlainAd;

public class NativeUnifiedADData {
    private final Context context;
    private final JSONObject ad;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private MediaView mediaView;
    private DownloadConfirmListener confirmListener;

    NativeUnifiedADData(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDesc() {
        return ad.optString("desc");
    }

    public int getAdPatternType() {
        return ad.optInt("pattern", 1);
    }

    public boolean isAppAd() {
        return ad.optBoolean("app");
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews) {
        for (View view : clickableViews) view.setOnClickListener(v -> click());
        container.post(() -> {
            if (eventListener != null) eventListener.onADExposed();
        });
    }

    /**
     * An app ad asks the app's question first, if it has one; the stand-in downloads nothing.
     */
    private void click() {
        if (eventListener != null) eventListener.onADClicked();
        if (isAppAd() && confirmListener != null) {
            confirmListener.onDownloadConfirm((Activity) context, 1, null, new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        mediaListener = listener;
        mediaView.addView(PlainAd.view(context, ad, null));
    }

    public void setVideoMute(boolean mute) {
    }

    public void startVideo() {
        if (mediaView == null) return;
        mediaView.post(() -> {
            if (mediaListener == null) return;
            mediaListener.onVideoLoading();
            mediaListener.onVideoStart();
        });
    }

    public void preloadVideo(VideoPreloadListener listener) {
        new Handler(context.getMainLooper()).post(listener::onVideoCached);
    }

    public void resume() {
    }

    public void destroy() {
        eventListener = null;
        mediaListener = null;
    }
}
