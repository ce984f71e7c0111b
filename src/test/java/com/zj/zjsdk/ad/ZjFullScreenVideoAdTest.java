package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter2.AdSdkHelper;
import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import zj.xuitls.x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10 as the Zj plugin runs it: load, show once loaded, the video plays to its end, then the user's tap
 * and close. Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjFullScreenVideoAdTest {
    private static final List<String> PLAYED = Arrays.asList("loaded", "cached", "show", "complete", "clicked", "closed");
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private ZjFullScreenVideoAd ad;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        x.Ext.init((Application) activity.getApplicationContext());
        PlatformLoader loader = PlatformLoader.getInstance();
        loader.context = activity.getApplicationContext();
        loader.platformConfig.getPlatforms()
                .put("TT", new JSONObject().put("appId", "5001").put("appName", "app2_storage"))
                .put("ks", new JSONObject().put("appId", "90010"));
        loader.initPlatforms(true);
        AdSdkHelper.getInstance(activity).adNative = null;
    }

    private static JSONObject entry(String platform, String adId) throws Exception {
        return new JSONObject().put("platform", platform).put("adId", adId);
    }

    private void position(String posId, JSONObject... entries) throws Exception {
        JSONObject position = new JSONObject().put("FullScreenVideoAD", new JSONArray(Arrays.asList(entries)));
        ConfigManager.getInstance().onConfigUpdated(position, posId);
    }

    private void load(String posId) {
        events.clear();
        ad = new ZjFullScreenVideoAd(activity, posId, new ZjFullScreenVideoAdListener() {
            @Override
            public void onZjAdLoaded() {
                events.add("loaded");
                ad.showAd();
            }

            @Override
            public void onZjAdVideoCached() {
                events.add("cached");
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
            public void onZjAdVideoComplete() {
                events.add("complete");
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video plays to its end, then the user taps the ad and its close button. */
    private void watchTapThenClose() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag("ad").performClick();
        dialog.getWindow().getDecorView().findViewWithTag("close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPlatformPlaysToTheEndWithItsEvents() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            ZjSdk.init(activity, "zj_app");
            for (int i = 0; i < 3000 && ZjSdkConfig.instance().getAdConfig("zj_pos_fullscreen", "FullScreenVideoAD") == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
        load("zj_pos_fullscreen");
        watchTapThenClose();
        assertEquals("gdt", PLAYED, events);

        String[][] platforms = {{"GDT2", "8020259898964455"}, {"TT", "945012347"}, {"ks", "5060000125"}};
        for (String[] platform : platforms) {
            position("pos_" + platform[0], entry(platform[0], platform[1]));
            load("pos_" + platform[0]);
            watchTapThenClose();
            assertEquals(platform[0], PLAYED, events);
        }
    }

    @Test
    public void failedLoadFallsBackToTheNextEntryAndTheLastErrorEndsTheChain() throws Exception {
        position("pos_fallback", entry("gdt", "404"), entry("TT", "945012347"));
        load("pos_fallback");
        watchTapThenClose();
        assertEquals(PLAYED, events);

        position("pos_empty", entry("TT", "404"), entry("ks", "405"));
        load("pos_empty");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 40003"), events);
    }

    @Test
    public void unknownPositionOrPlatformIsToldAndAnIgnoredErrorIsNot() throws Exception {
        load("pos_unknown");
        assertEquals(Arrays.asList("error 999999"), events);

        position("pos_xx", entry("xx", "1"));
        load("pos_xx");
        assertEquals(Arrays.asList("error 999997"), events);

        position("pos_ignored", entry("gdt", "404").put("ignoredErrorCodes", new JSONArray().put(5004)),
                entry("TT", "945012347"));
        load("pos_ignored");
        assertEquals(Arrays.asList(), events);
    }
}
