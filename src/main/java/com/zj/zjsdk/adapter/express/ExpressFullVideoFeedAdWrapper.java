/*
 * Wraps one TTNativeExpressAd as a ZjExpressFullVideoFeedAd and forwards only show, click and
 * render results to the app's listener. The constructor registers the wrapper for video events,
 * but every video callback here is empty, so playback events stop at this class. Interaction
 * events arrive only after setExpressInteractionListener, which registers the wrapper itself on
 * the ad. render() and setCanInterruptVideoPlay pass straight through when an ad is held.
 */
package com.zj.zjsdk.adapter.express;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedAd;

public final class ExpressFullVideoFeedAdWrapper implements TTNativeExpressAd.ExpressAdInteractionListener,
        TTNativeExpressAd.ExpressVideoAdListener, ZjExpressFullVideoFeedAd {

    private TTNativeExpressAd ttAd;
    /**
     * Null until setExpressInteractionListener is called; events that come earlier are dropped.
     */
    ZjExpressFullVideoFeedAd.ExpressAdInteractionListener interactionListener;

    ExpressFullVideoFeedAdWrapper(TTNativeExpressAd ad) {
        ttAd = ad;
        ad.setVideoAdListener(this);
    }

    @Override
    public void render() {
        if (ttAd != null) {
            ttAd.render();
        }
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFullVideoFeedAd.ExpressAdInteractionListener callback) {
        this.interactionListener = callback;
        if (this.ttAd != null) {
            // Registering the wrapper rather than the callback lets render failures be converted
            // to ZjAdError before the app sees them.
            this.ttAd.setExpressInteractionListener(this);
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean can) {
        if (ttAd != null) {
            ttAd.setCanInterruptVideoPlay(can);
        }
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdPaused() {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoError(int code, int extra) {

    }

    @Override
    public void onVideoAdComplete() {

    }

    @Override
    public void onAdShow(final View view, int type) {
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
            // The SDK's code and message become one ZjAdError, with the code first.
            interactionListener.onRenderFail(view, new ZjAdError(code, msg));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The rendered view and its size are passed on unchanged; this wrapper places the view in
        // no container.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }
}
