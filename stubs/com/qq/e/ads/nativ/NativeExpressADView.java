// Stand-in for Tencent's ad SDK (com.qq.e): one express ad's view, which holds the plain ad once
// rendered.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.PlainExpressAd;

/**
 * render adds the plain ad and reports success at once; no render failure is ever reported.
 */
public class NativeExpressADView extends FrameLayout {
    private final JSONObject ad;
    private final ADSize size;
    private final boolean autoPlay;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, JSONObject ad, ADSize size, boolean autoPlay,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.ad = ad;
        this.size = size;
        this.autoPlay = autoPlay;
        this.listener = listener;
    }

    public void render() {
        addView(PlainExpressAd.view(getContext(), ad, size.width, size.height, autoPlay,
                () -> listener.onADExposure(this), v -> listener.onADClicked(this)));
        listener.onRenderSuccess(this);
    }
}
