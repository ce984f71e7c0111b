package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.zj.zjdsp.AppIdHelper;
import com.zj.zjdsp.c.database.DbHelper;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import zj.xuitls.x;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a facade test sets up: the SDK's platforms started, its singletons handed the test's app, and
 * the ad positions that it loads.
 */
final class FacadeTestSetup {
    private FacadeTestSetup() {
    }

    static void start(Activity activity) throws Exception {
        x.Ext.init((Application) activity.getApplicationContext());
        PlatformLoader loader = PlatformLoader.getInstance();
        loader.context = activity.getApplicationContext();
        loader.platformConfig.getPlatforms()
                .put("ZJ", new JSONObject().put("appId", "zj_app"))
                .put("TT", new JSONObject().put("appId", "5001").put("appName", "app2_storage"))
                .put("ww", new JSONObject().put("appId", "ww_app"))
                .put("ks", new JSONObject().put("appId", "90010"));
        loader.initPlatforms(true);
        // The SDK's singletons outlive a test's app: each test hands them its own.
        AdSdkHelper.getInstance(activity).adNative = null;
        AppIdHelper.register(activity, "zj_app", "2.3.7.0", "zj_app");
        Field db = DbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    static JSONObject entry(String platform, String adId) throws Exception {
        return new JSONObject().put("platform", platform).put("adId", adId);
    }

    static void position(String adType, String posId, JSONObject... entries) throws Exception {
        JSONObject position = new JSONObject().put(adType, new JSONArray(Arrays.asList(entries)));
        ConfigManager.getInstance().onConfigUpdated(position, posId);
    }

    /** Runs the main looper until done or 30 s have passed. */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
