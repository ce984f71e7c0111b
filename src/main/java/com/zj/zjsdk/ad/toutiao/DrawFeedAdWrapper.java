/*
 * Wraps one ByteDance draw-feed ad behind the SDK's ZjNativeFullVideoFeedAd interface, passing
 * data and settings through to it. It registers itself as the platform's interaction listener, so
 * platform show and click callbacks are sent on to the caller's listener with this wrapper, not
 * the platform ad, as the ad argument. Every call is guarded against a null wrapped ad: getters
 * return null, setters do nothing.
 */
package com.zj.zjsdk.ad.toutiao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;

import java.util.List;

public final class DrawFeedAdWrapper implements TTNativeAd.AdInteractionListener, ZjNativeFullVideoFeedAd {
    private TTDrawFeedAd drawFeedAd;
    /**
     * Set by registerViewForInteraction; the onAd callbacks do nothing while it is null.
     */
    ZjNativeFullVideoFeedAd.InteractionListener interactionListener;
    ZjNativeFullVideoFeedAd.FeedVideoListener feedVideoListener;

    /**
     * Package-private, so instances come from DrawFeedAdLoader.
     */
    DrawFeedAdWrapper(TTDrawFeedAd ad) {
        drawFeedAd = ad;
    }

    @Override
    public View getAdView() {
        if (drawFeedAd != null) {
            return drawFeedAd.getAdView();
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (drawFeedAd != null) {
            return drawFeedAd.getButtonText();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (drawFeedAd != null) {
            return drawFeedAd.getTitle();
        }
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, ZjNativeFullVideoFeedAd.InteractionListener listener) {
        // Stored even when the wrapped ad is null, but callbacks can only arrive through the
        // registration below.
        interactionListener = listener;
        if (drawFeedAd != null) {
            // Passing this rather than the caller's listener lets the callbacks below swap in the
            // wrapper as the ad.
            drawFeedAd.registerViewForInteraction(container, clickViews, creativeViews, this);
        }
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        if (drawFeedAd != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        if (drawFeedAd != null) {
            drawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
        }
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int iconSize) {
        if (drawFeedAd != null) {
            drawFeedAd.setPauseIcon(bitmap, iconSize);
        }
    }

    @Override
    public void setFeedVideoListener(ZjNativeFullVideoFeedAd.FeedVideoListener feedVideoListener) {
        this.feedVideoListener = feedVideoListener;
        if (drawFeedAd != null) {
            // The anonymous listener captures the parameter, not the field; a later call replaces
            // the platform listener with one bound to the new value. Passing null registers a
            // listener that ignores clicks.
            drawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClick() {
                    if (feedVideoListener != null) {
                        feedVideoListener.onClick();
                    }
                }
                @Override
                public void onClickRetry() {
                    if (feedVideoListener != null) {
                        feedVideoListener.onClickRetry();
                    }
                }
            });
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (interactionListener != null) {
            // The TTNativeAd argument is ignored; the caller only ever sees the wrapper.
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, this);
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, this);
        }
    }

}
