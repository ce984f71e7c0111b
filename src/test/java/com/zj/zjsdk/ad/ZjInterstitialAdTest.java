package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zj.zjsdk.core.ConfigManager;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 as the Zj plugin runs it: load, show as a popup once loaded, then the user's tap and close.
 * Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjInterstitialAdTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private ZjInterstitialAd ad;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformLoader loader = PlatformLoader.getInstance();
        loader.context = activity.getApplicationContext();
        loader.platformConfig.getPlatforms()
                .put("TT", new JSONObject().put("appId", "5001").put("appName", "app2_storage"))
                .put("ks", new JSONObject().put("appId", "90010"));
        loader.initPlatforms(true);
    }

    private static JSONObject entry(String platform, String adId) throws Exception {
        return new JSONObject().put("platform", platform).put("adId", adId);
    }

    private void position(String posId, JSONObject... entries) throws Exception {
        JSONObject position = new JSONObject().put("InterstitialAD", new JSONArray(Arrays.asList(entries)));
        ConfigManager.getInstance().onConfigUpdated(position, posId);
    }

    private void load(String posId) {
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
        shadowOf(Looper.getMainLooper()).idle();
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
    }

    @Test
    public void noFillFallsBackToTheNextEntryUntilNoneIsLeft() throws Exception {
        position("pos_fallback", entry("gdt", "404"), entry("TT", "945012345"));
        load("pos_fallback");
        tapThenClose();
        assertEquals(Arrays.asList("loaded", "show", "clicked", "closed"), events);

        position("pos_empty", entry("gdt", "404"), entry("ks", "404"));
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
