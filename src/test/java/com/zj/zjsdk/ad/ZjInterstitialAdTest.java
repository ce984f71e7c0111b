package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.zj.zjdsp.AppIdHelper;
import com.zj.zjdsp.c.database.DbHelper;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.oneway.sdk.AdShowActivity;
import stubserver.StubServer;
import zj.xuitls.x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 as the Zj plugin runs it: load, show as a popup once loaded, then the user's tap and close.
 * Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou,oneway,ads}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjInterstitialAdTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private ZjInterstitialAd ad;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        startPlatforms(activity);
    }

    /** Starts the SDK's platforms for the test's app, as the app's config would. */
    static void startPlatforms(Activity activity) throws Exception {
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

    private static JSONObject entry(String platform, String adId) throws Exception {
        return new JSONObject().put("platform", platform).put("adId", adId);
    }

    private void position(String posId, JSONObject... entries) throws Exception {
        JSONObject position = new JSONObject().put("InterstitialAD", new JSONArray(Arrays.asList(entries)));
        ConfigManager.getInstance().onConfigUpdated(position, posId);
    }

    private void load(String posId) throws Exception {
        events.clear();
        ad = new ZjInterstitialAd(activity, posId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                events.add("loaded");
                ad.showAsPopup();
            }

            @Override
            public void onZjAdShow() {
                events.add("show");
            }

            @Override
            public void onZjAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onZjAdClosed() {
                events.add("closed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                events.add("error " + error.getErrorCode());
            }
        });
        ad.loadAd();
        for (int i = 0; i < 3000 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user taps the shown ad, then its close button. */
    private void tapThenClose() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag("ad").performClick();
        dialog.getWindow().getDecorView().findViewWithTag("close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPlatformLoadsShowsAndReportsItsEvents() throws Exception {
        String[][] platforms = {{"gdt", "8020259898964453"}, {"GDT2", "8020259898964453"},
                {"TT", "945012345"}, {"ks", "5060000123"}};
        for (String[] platform : platforms) {
            position("pos_" + platform[0], entry(platform[0], platform[1]));
            load("pos_" + platform[0]);
            tapThenClose();
            assertEquals(platform[0], Arrays.asList("loaded", "show", "clicked", "closed"), events);
        }

        for (int videoimg = 0; videoimg < 2; videoimg++) {
            String unit = videoimg == 1 ? "ww_interstitial" : "ww_interstitial_image";
            position("pos_ww", entry("ww", unit).put("extra", new JSONObject().put("videoimg", videoimg)));
            load("pos_ww");
            ActivityController<AdShowActivity> screen = Robolectric.buildActivity(AdShowActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup();
            ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            layout.getChildAt(0).performClick();
            layout.getChildAt(1).performClick();
            screen.pause().stop().destroy();
            assertEquals(unit, Arrays.asList("loaded", "show", "clicked", "closed"), events);
        }

        StubServer server = StubServer.start(18080);
        try {
            position("pos_zj", entry("ZJ", "zj_interstitial"));
            load("pos_zj");
            ShadowDialog.getLatestDialog().findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
            assertEquals(Arrays.asList("loaded", "show", "clicked"), events);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noFillFallsBackToTheNextEntryUntilNoneIsLeft() throws Exception {
        position("pos_fallback", entry("gdt", "404"), entry("TT", "945012345"));
        load("pos_fallback");
        tapThenClose();
        assertEquals(Arrays.asList("loaded", "show", "clicked", "closed"), events);

        position("pos_empty", entry("gdt", "404"), entry("ks", "405"));
        load("pos_empty");
        assertEquals(Arrays.asList("error 40003"), events);
    }

    @Test
    public void unknownPositionPlatformAndSecondShowAreReported() throws Exception {
        load("pos_unknown");
        assertEquals(Arrays.asList("error 999999"), events);

        position("pos_xx", entry("xx", "1"));
        load("pos_xx");
        assertEquals(Arrays.asList("error 999997"), events);

        position("pos_gdt", entry("gdt", "8020259898964453"));
        load("pos_gdt");
        tapThenClose();
        ad.showAd();
        assertEquals("error 999002", events.get(events.size() - 1));
    }
}
