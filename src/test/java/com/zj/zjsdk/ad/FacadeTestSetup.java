package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.zj.zjdsp.AppIdHelper;
import com.zj.zjdsp.c.database.DbHelper;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import mobi.oneway.sdk.AdShowActivity;
import zj.xuitls.x;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a facade test sets up: the SDK's platforms started, its singletons handed the test's app, and
 * the ad positions that it loads.
 */
public final class FacadeTestSetup {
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
        freshDatabase();
    }

    static void freshDatabase() throws Exception {
        Field db = DbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** ZjSdk.init as the app calls it, on a device with an id; tells whether it got ready. */
    static boolean initSdk(Activity activity, BooleanSupplier ready) throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ZjSdk.init(activity.getApplication(), "zj_app");
        return await(ready);
    }

    static JSONObject entry(String platform, String adId) throws Exception {
        return new JSONObject().put("platform", platform).put("adId", adId);
    }

    static JSONObject entry(String platform, String adId, int interfaceType) throws Exception {
        return entry(platform, adId).put("interfaceType", interfaceType);
    }

    static void position(String adType, String posId, JSONObject... entries) throws Exception {
        JSONObject position = new JSONObject().put(adType, new JSONArray(Arrays.asList(entries)));
        ConfigManager.getInstance().onConfigUpdated(position, posId);
    }

    /** Runs the main looper until done or 30 s have passed; tells whether it is done. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** The user taps the ad on Oneway's screen that the activity started, then its close button. */
    static void tapThenCloseOnewayScreen(Activity activity) {
        ActivityController<AdShowActivity> screen = Robolectric.buildActivity(AdShowActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        screen.pause().stop().destroy();
    }

    /** A facade's listener that writes down each call, running onLoaded once an ad has loaded. */
    static class Events extends ArrayList<String> implements ZjBannerAdListener, ZjInterstitialAdListener,
            ZjNativeExpressAdListener, ZjFullScreenVideoAdListener {
        Runnable onLoaded = () -> {
        };

        @Override
        public void onZjAdLoaded() {
            add("loaded");
            onLoaded.run();
        }

        @Override
        public void onZjAdVideoCached() {
            add("cached");
        }

        @Override
        public void onZjAdShow() {
            add("show");
        }

        @Override
        public void onZjAdClicked() {
            add("clicked");
        }

        @Override
        public void onZjAdVideoComplete() {
            add("complete");
        }

        @Override
        public void onZjAdClosed() {
            add("closed");
        }

        @Override
        public void onZjAdError(ZjAdError error) {
            add("error " + error.getErrorCode());
        }
    }
}
