// Stand-in for Tencent's ad SDK (com.qq.e): one express ad (second interface), rendered as the plain ad.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.PlainExpressAd;

public class NativeExpressADData2 {
    private final Context context;
    private final JSONObject ad;
    private final int width;
    private final int height;
    private final boolean autoPlay;
    private AdEventListener listener;
    private View view;

    NativeExpressADData2(Context context, JSONObject ad, int width, int height, boolean autoPlay) {
        this.context = context;
        this.ad = ad;
        this.width = width;
        this.height = height;
        this.autoPlay = autoPlay;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Renders at once and always succeeds here, while the SDK renders asynchronously and can
        // report a failure.
        view = PlainExpressAd.view(context, ad, width, height, autoPlay, listener::onExposed, v -> listener.onClick());
        listener.onRenderSuccess();
    }

    /**
     * null until rendered.
     */
    public View getAdView() {
        return view;
    }
}
