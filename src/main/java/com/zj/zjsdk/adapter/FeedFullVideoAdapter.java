/*
 * Wraps one loaded full-screen feed video ad as a ZjExpressFeedFullVideoAd. Callers register
 * listeners, then call render, which makes this object the ad's event listener and starts
 * rendering. The ad's events come back through onAdShow, onRenderSuccess, onAdClicked and
 * onRenderFail, which forward to the interaction listener when one is set. If render was given a
 * container, a successful render replaces the container's contents with the ad view.
 */
package com.zj.zjsdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.FullVideoAdEventListener;
import com.zj.zjdsp.ad.FullVideoAdListener;
import com.zj.zjdsp.model.ErrorInfo;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

public final class FeedFullVideoAdapter implements FullVideoAdEventListener, ZjExpressFeedFullVideoAd {
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener playListener;
    /**
     * May be null; each forwarding callback checks it and drops the event when it is unset, so it
     * has to be set before render for render results to be seen.
     */
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    private FullVideoAdListener ad;
    ViewGroup container;

    /**
     * Package-private: the loader creates one instance per ad it returns; a null ad makes render
     * do nothing and getExpressAdView return null.
     */
    FeedFullVideoAdapter(FullVideoAdListener ad) {
        this.ad = ad;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {

    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener) {
        this.playListener = videoPlayListener;
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener adInteractionListener) {
        this.interactionListener = adInteractionListener;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void render(ViewGroup container) {
        // Saved before rendering so onRenderSuccess can place the view; the no-argument render
        // leaves any earlier container in place.
        this.container = container;
        if (ad != null) {
            ad.setEventListener(this);
            ad.render();
        }
    }

    @Override
    public void render() {
        if (ad != null) {
            ad.setEventListener(this);
            ad.render();
        }
    }

    @Override
    public View getExpressAdView() {
        if (ad != null) return ad.getView();
        return null;
    }

    @Override
    public void onAdShow(View view) {
        if (this.interactionListener != null) {
            // The library callback supplies no type for a show, so -1 is passed in that slot.
            this.interactionListener.onAdShow(view, -1);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (this.interactionListener != null) {
            this.interactionListener.onRenderSuccess(view, width, height);
        }
        // Clearing first means repeated renders leave exactly one ad view in the container; the
        // view added is fetched again from the ad rather than taken from this callback's argument.
        if (container != null) {
            container.removeAllViews();
            container.addView(getExpressAdView());
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (this.interactionListener != null) {
            this.interactionListener.onAdClicked(view, type);
        }
    }

    @Override
    public void onRenderFail(View view, ErrorInfo errorInfo) {
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(view, new ZjAdError(errorInfo.getCode(), errorInfo.getMessage()));
        }
    }

}
