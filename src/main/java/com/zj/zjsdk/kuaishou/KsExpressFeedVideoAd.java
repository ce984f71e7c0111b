/*
 * Adapts one draw ad from the SDK to the ZjExpressFeedFullVideoAd interface. The caller registers
 * an interaction listener with setExpressInteractionListener, which is also the call that attaches
 * this object to the draw ad, and a play listener with onZjVideoPlayListener. SDK callbacks are
 * then forwarded to whichever of the two listeners is set, and are dropped when that listener is
 * null. The ad's view comes from getDrawView, using a context that is held only weakly.
 */
package com.zj.zjsdk.kuaishou;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;

public final class KsExpressFeedVideoAd implements KsDrawAd.AdInteractionListener, ZjExpressFeedFullVideoAd {


    KsDrawAd drawAd;
    FeedFullVideoAdInteractionListener expressInteractionListener;
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;
    /**
     * A weak reference so this wrapper does not keep the activity reachable; get() returns null
     * once the activity has been collected.
     */
    protected WeakReference<Context> contextRef;

    KsExpressFeedVideoAd(Context context, KsDrawAd drawAd) {
        this.drawAd = drawAd;
        contextRef = new WeakReference<Context>(context);
    }

    private Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    @Override
    public final View getExpressAdView() {
        // The draw ad is asked for its view on every call rather than caching one; a collected
        // context is passed to the SDK as null.
        if (this.getDrawAd() != null) {
            return this.getDrawAd().getDrawView(contextRef != null ? contextRef.get() : null);
        }
        return null;
    }

    private KsDrawAd getDrawAd() {
        if (this.drawAd != null) {
            return this.drawAd;
        }
        return null;
    }

    @Override
    public final void onAdClicked() {
        if (expressInteractionListener != null) {
            // The view passed with the click is fetched again through getExpressAdView.
            expressInteractionListener.onAdClicked(this.getExpressAdView(), 0);
        }
    }

    @Override
    public final void onAdShow() {
        if (expressInteractionListener != null) {
            expressInteractionListener.onAdShow(this.getExpressAdView(), 0);
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onVideoPlayEnd() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayEnd");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoCompleted();
        }
    }

    @Override
    public final void onVideoPlayError() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayStart");
        if (videoPlayListener != null) {
            // The SDK's play-error callback carries no details, so a fixed code 1000 is reported.
            videoPlayListener.onVideoError(new ZjAdError(1000, "ksPlayError"));
        }
    }

    @Override
    public final void onVideoPlayPause() {

        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayPause");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoPause();
        }

    }

    @Override
    public final void onVideoPlayResume() {

        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayResume");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoResume();
        }

    }

    @Override
    public final void onVideoPlayStart() {
        Log.d("test", "onZjFeedFullVideoLoad.onVideoPlayStart");
        if (videoPlayListener != null) {
            videoPlayListener.onVideoStart();
        }
    }

    @Override
    public final void onZjVideoPlayListener(FeedVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    @Override
    public final void render() {
        if (this.expressInteractionListener != null) {
            // No layout work is done: success is reported at once with a fixed 1080 by 1920 size,
            // and only when an interaction listener is set.
            this.expressInteractionListener.onRenderSuccess(this.getExpressAdView(), 1080.0F, 1920.0F);
        }

    }

    @Override
    public final void render(ViewGroup container) {
        if (container != null) {
            // Existing children are removed so that only this ad's view remains in the container.
            container.removeAllViews();
        }
        container.addView(this.getExpressAdView());
    }

    @Override
    public final void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    @Override
    public final void setExpressInteractionListener(FeedFullVideoAdInteractionListener expressInteractionListener) {
        // Until this is called the draw ad has no listener, so no click, show or play callbacks
        // reach this object; it must be called before the view is displayed.
        this.expressInteractionListener = expressInteractionListener;
        if (this.getDrawAd() != null) {
            this.getDrawAd().setAdInteractionListener(this);
        }
    }
}
