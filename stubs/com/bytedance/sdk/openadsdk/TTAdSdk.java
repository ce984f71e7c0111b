// Stand-in for Pangle's ad SDK (com.bytedance.sdk.openadsdk): no ad service is reached.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AppDownloads.register(context);
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
