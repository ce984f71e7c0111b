/*
 * Singleton that starts the ad platforms named in the app's config. PlatformConfig calls
 * onConfigUpdated after it has fetched and applied a fresh config; if that config names any
 * platform, initPlatforms starts them. context must be set before then, since every initializer
 * and the Kuaishou start receive it. Names whose init succeeded are kept in started, so later
 * config updates skip them, while a platform whose init returned false is tried again on the next
 * call.
 */
package com.zj.zjsdk.core.platform;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter.SdkInitializer;
import com.zj.zjsdk.adapter2.TtSdkInitializer;
import com.zj.zjsdk.base.BaseAdInitializer;
import com.zj.zjsdk.core.ad.listener.ConfigListener;
import com.zj.zjsdk.oneway.OnewayInitializer;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Loads the app's config and starts each platform that it names, once.
 */
public final class PlatformLoader implements ConfigListener {
    private static final PlatformLoader INSTANCE = new PlatformLoader();
    public Context context;
    public String appId;
    public final PlatformConfig platformConfig = new PlatformConfig();
    public boolean platformsReady;
    private final Set<String> started = new HashSet<>();

    private PlatformLoader() {
    }

    public static PlatformLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The app's current config has arrived.
     */
    @Override
    public void onConfigUpdated(JSONObject config, String appId) {
        // False when the config names no platform, in which case nothing is started.
        platformsReady = PlatformChecker.check(platformConfig.getPlatforms(), context);
        if (platformsReady) {
            initPlatforms(true);
        }
    }

    /**
     * Starts the configured platforms not started yet; Kuaishou's only when withKs is set (the
     * ads that need it start it otherwise).
     */
    public void initPlatforms(boolean withKs) {
        JSONObject platforms = platformConfig.getPlatforms();
        for (Iterator<String> it = platforms.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject json = platforms.optJSONObject(name);
            BaseAdInitializer initializer = null;
            // Names other than these four leave initializer null and are passed over.
            switch (name) {
                case "ZJ":
                    initializer = new SdkInitializer(context, json);
                    break;
                case "TT":
                    initializer = new TtSdkInitializer(context, json);
                    break;
                case "ww":
                    initializer = new OnewayInitializer(context, json);
                    break;
                // "ks" creates no initializer, so it never enters started, and ZjSdk.initKs runs
                // again on each call made with withKs set.
                case "ks":
                    if (withKs) {
                        ZjSdk.initKs(context);
                    }
                    break;
            }
            // The initializer is built before started is consulted, but init runs only for a name
            // not yet started; only a true result records it.
            if (initializer != null && !started.contains(name) && initializer.init()) {
                started.add(name);
            }
        }
    }
}
