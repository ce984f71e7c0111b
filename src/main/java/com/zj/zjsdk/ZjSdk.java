package com.zj.zjsdk;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdk.core.DeviceId.OaidManager;
import com.zj.zjsdk.core.SdkInitializer;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.json.JSONObject;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's entry: init once with the app's id; platforms start when its config has arrived.
 */
public final class ZjSdk {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ZjSdk() {
    }

    public static void init(Context context, String appId) {
        Context app = context.getApplicationContext();
        // The device's OAID is asked for first: the device id read next depends on it.
        OaidManager oaidManager = OaidManager.getInstance();
        oaidManager.context = app;
        oaidManager.initSdk(app);
        SdkInitializer.getInstance().initialize(app, appId, null);
    }

    /**
     * Starts Kuaishou's SDK with the "ks" platform of the app's config, once.
     */
    public static void initKs(Context context) {
        JSONObject ks = PlatformLoader.getInstance().platformConfig.getPlatforms().optJSONObject("ks");
        if (ks == null || KsAdSDK.getLoadManager() != null) {
            return;
        }
        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder().appId(ks.optString("appId")).build());
    }

    public static Executor getThreadPoolExecutor() {
        return EXECUTOR;
    }
}
