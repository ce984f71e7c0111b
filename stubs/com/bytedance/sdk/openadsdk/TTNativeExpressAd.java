// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): an express ad, rendered as a plain view
// and shown as an interstitial in a plain dialog, as the plain banner in the app's container, or as a feed ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.PlainAd;
import standin.PlainBanner;
import standin.PlainExpressAd;

public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Context context;
    private final JSONObject ad;
    private final boolean inline;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    /**
     * The slot of a feed ad, shown in the app's layout; null for an interstitial or a banner.
     */
    private AdSlot feedSlot;
    private View view;

    TTNativeExpressAd(Context context, JSONObject ad, boolean inline) {
        this.context = context;
        this.ad = ad;
        this.inline = inline;
    }

    TTNativeExpressAd(Context context, JSONObject ad, AdSlot feedSlot) {
        this(context, ad, false);
        this.feedSlot = feedSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The video of a feed ad loads once it is shown.
     */
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        View.OnClickListener onClick = v -> listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
        Runnable onShow = () -> {
            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
            if (videoListener != null) videoListener.onVideoLoad();
        };
        if (feedSlot != null) {
            view = PlainExpressAd.view(context, ad, feedSlot.width, feedSlot.height, null, onShow, onClick);
        } else {
            view = inline ? PlainBanner.view(context, ad, onShow, onClick,
                    () -> ((AdInteractionListener) listener).onAdDismiss()) : PlainAd.view(context, ad, onClick);
        }
        listener.onRenderSuccess(view, 0, 0);
    }

    /**
     * null until rendered.
     */
    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        PlainAd.show(activity, view, () -> listener.onAdShow(view, INTERACTION_TYPE_BROWSER),
                () -> ((AdInteractionListener) listener).onAdDismiss());
    }
}
