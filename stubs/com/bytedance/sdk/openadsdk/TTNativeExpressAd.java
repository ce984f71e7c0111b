// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): an express ad, rendered as a plain view
// and shown as an interstitial in a plain dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.PlainAd;
import standin.PlainExpressAd;

public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private static final int INTERACTION_TYPE_BROWSER = 2;
    private final Context context;
    private final JSONObject ad;
    private ExpressAdInteractionListener listener;
    /**
     * The slot of a feed ad, shown in the app's layout; null for an interstitial.
     */
    private AdSlot feedSlot;
    private View view;

    TTNativeExpressAd(Context context, JSONObject ad) {
        this.context = context;
        this.ad = ad;
    }

    TTNativeExpressAd(Context context, JSONObject ad, AdSlot feedSlot) {
        this(context, ad);
        this.feedSlot = feedSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        View.OnClickListener onClick = v -> listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
        view = feedSlot == null ? PlainAd.view(context, ad, onClick) : PlainExpressAd.view(context, ad,
                feedSlot.width, feedSlot.height, null, () -> listener.onAdShow(view, INTERACTION_TYPE_BROWSER), onClick);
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
