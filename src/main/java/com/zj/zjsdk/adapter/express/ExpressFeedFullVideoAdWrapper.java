/*
 * Adapts one TTNativeExpressAd to the ZjExpressFeedFullVideoAd interface and relays the SDK's
 * interaction and video callbacks to the app's listeners. The constructor registers the wrapper as
 * the ad's video listener at once. Interaction callbacks reach it only after
 * setExpressInteractionListener, because that call is what registers the wrapper on the ad.
 * render(ViewGroup) only records a container, and the ad view is put into it when onRenderSuccess
 * arrives after render(). Callbacks that arrive while the matching listener field is null are
 * dropped.
 */
package com.zj.zjsdk.adapter.express;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

public final class ExpressFeedFullVideoAdWrapper implements TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener, ZjExpressFeedFullVideoAd {

    /**
     * Held for as long as the app holds this wrapper.
     */
    private TTNativeExpressAd ttAd;
    /**
     * Set by setExpressInteractionListener; receives the show, click and render results.
     */
    FeedFullVideoAdInteractionListener interactionListener;
    /**
     * Set by onZjVideoPlayListener; receives pause, resume, load, error and completion events
     * under its own method names.
     */
    FeedVideoPlayListener videoPlayListener;
    /**
     * Gets the ad view on render success; while it is null, the view only goes to the listener.
     */
    ViewGroup container;

    ExpressFeedFullVideoAdWrapper(TTNativeExpressAd ad) {
        this.ttAd = ad;
        ad.setVideoAdListener(this);
    }

    private TTNativeExpressAd getTtAd() {
        return ttAd;
    }

    @Override
    public View getExpressAdView() {
        return getTtAd() != null ? getTtAd().getExpressAdView() : null;
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void render() {
        if (getTtAd() != null) {
            getTtAd().render();
        }
    }

    @Override
    public void render(ViewGroup adContainer) {
        // Starts no rendering; the container is used only once render() leads to onRenderSuccess.
        container = adContainer;
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener callback) {
        interactionListener = callback;
        if (getTtAd() != null) {
            // The wrapper, not the callback, is registered, so every event passes through this
            // class first. Calling this again only swaps the stored callback.
            getTtAd().setExpressInteractionListener(this);
        }
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
        videoPlayListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean can) {
        if (getTtAd() != null) {
            getTtAd().setCanInterruptVideoPlay(can);
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onAdShow(View view, int type) {
        if (interactionListener != null) {
            interactionListener.onAdShow(view, type);
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, type);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (interactionListener != null) {
            // The SDK's separate code and message are packed into one ZjAdError, with the code
            // first.
            interactionListener.onRenderFail(view, new ZjAdError(code, msg));
        }
    }

    /**
     * 渲染成功，若已设置容器则将广告视图放入容器
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (container != null) {
            // Clearing first keeps a single ad view in the container even if onRenderSuccess fires
            // more than once.
            container.removeAllViews();
            container.addView(view);
        }
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdPaused() {
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        if (videoPlayListener != null) {
            videoPlayListener.onVideoResume();
        }
    }

    @Override
    public void onVideoLoad() {
        if (videoPlayListener != null) {
            // The SDK's load event is reported to the app as a video start.
            videoPlayListener.onVideoStart();
        }
    }

    @Override
    public void onVideoError(int code, int extra) {
        if (videoPlayListener != null) {
            // The extra int becomes the error message as text; for example, an extra of 5 becomes
            // the message "5" next to the SDK code.
            videoPlayListener.onVideoError(new ZjAdError(code, String.valueOf(extra)));
        }
    }

    @Override
    public void onVideoAdComplete() {
        if (videoPlayListener != null) {
            videoPlayListener.onVideoCompleted();
        }
    }
}
