// Stand-in for Kuaishou's ad SDK (com.kwad.sdk.api): no ad service is reached.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
    }

    /**
     * null until the SDK is started.
     */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
