// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): an express ad, rendered as a plain view
// and shown as an interstitial in a plain dialog, or as the plain banner in the app's container.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.PlainAd;
import standin.PlainBanner;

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
    private final boolean inline;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, JSONObject ad, boolean inline) {
        this.context = context;
        this.ad = ad;
        this.inline = inline;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        View.OnClickListener onClick = v -> listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
        view = inline ? PlainBanner.view(context, ad, () -> listener.onAdShow(view, INTERACTION_TYPE_BROWSER), onClick,
                () -> ((AdInteractionListener) listener).onAdDismiss()) : PlainAd.view(context, ad, onClick);
        listener.onRenderSuccess(view, 0, 0);
    }

    public void showInteractionExpressAd(Activity activity) {
        PlainAd.show(activity, view, () -> listener.onAdShow(view, INTERACTION_TYPE_BROWSER),
                () -> ((AdInteractionListener) listener).onAdDismiss());
    }
}
