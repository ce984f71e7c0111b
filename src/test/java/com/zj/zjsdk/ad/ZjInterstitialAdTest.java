package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static com.zj.zjsdk.ad.FacadeTestSetup.entry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J9 as the Zj plugin runs it: load, show as a popup once loaded, then the user's tap and close.
 * Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou,oneway,ads}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjInterstitialAdTest {
    private Activity activity;
    private final FacadeTestSetup.Events events = new FacadeTestSetup.Events();
    private ZjInterstitialAd ad;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacadeTestSetup.start(activity);
        events.onLoaded = () -> ad.showAsPopup();
    }

    private static void position(String posId, JSONObject... entries) throws Exception {
        FacadeTestSetup.position("InterstitialAD", posId, entries);
    }

    private void load(String posId) throws Exception {
        events.clear();
        ad = new ZjInterstitialAd(activity, posId, events);
        ad.loadAd();
        await(() -> !events.isEmpty());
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
            FacadeTestSetup.tapThenCloseOnewayScreen(activity);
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
