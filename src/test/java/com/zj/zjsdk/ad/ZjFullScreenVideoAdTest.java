/*
 * Runs ZjFullScreenVideoAd through load, show, playback and dismissal, advancing Robolectric's
 * main looper by hand. The onLoaded hook set in start calls showAd on the current ad when "loaded"
 * is recorded, so every successful load leads straight into a show. load idles the looper so that
 * posted callbacks run, and watchTapThenClose moves the clock five seconds for playback before
 * tapping the latest dialog's "ad" and "close" views. Assertions compare events to the full PLAYED
 * order or to a single error.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.entry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * As the Zj plugin runs it: load, show once loaded, the video plays to its end, then the user's tap
 * and close. Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjFullScreenVideoAdTest {
    /**
     * Order of a complete play: "cached" comes after "loaded", and "complete" comes before the
     * user's tap.
     */
    private static final List<String> PLAYED = Arrays.asList("loaded", "cached", "show", "complete", "clicked", "closed");
    private Activity activity;
    private final FacadeTestSetup.Events events = new FacadeTestSetup.Events();
    /**
     * A field so the onLoaded lambda reaches the ad built by the latest load call.
     */
    private ZjFullScreenVideoAd ad;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacadeTestSetup.start(activity);
        // The lambda reads ad when "loaded" arrives, not when it is set, so it shows whichever ad
        // load created last.
        events.onLoaded = () -> ad.showAd();
    }

    private static void position(String posId, JSONObject... entries) throws Exception {
        FacadeTestSetup.position("FullScreenVideoAD", posId, entries);
    }

    private void load(String posId) {
        events.clear();
        ad = new ZjFullScreenVideoAd(activity, posId, events);
        ad.loadAd();
        // idle() runs the tasks now due on the main looper, so load callbacks and the show can
        // happen before load returns, while delayed tasks still wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video plays to its end, then the user taps the ad and its close button. */
    private void watchTapThenClose() {
        // Five seconds of looper time lets delayed tasks due in that span run, such as the one
        // that records "complete", before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The dialog used is the latest one shown, which is the dialog the show opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag("ad").performClick();
        dialog.getWindow().getDecorView().findViewWithTag("close").performClick();
        // Idles so callbacks posted by the close tap are recorded before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPlatformPlaysToTheEndWithItsEvents() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            // Init waits until the config holds "zj_pos_fullscreen", which the assertion below
            // labels as the gdt case.
            FacadeTestSetup.initSdk(activity,
                    () -> ZjSdkConfig.instance().getAdConfig("zj_pos_fullscreen", "FullScreenVideoAD") != null);
        } finally {
            server.stop();
        }
        load("zj_pos_fullscreen");
        watchTapThenClose();
        assertEquals("gdt", PLAYED, events);

        // The other platforms are written as single-entry positions named "pos_" plus the key, for
        // example "pos_TT".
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

        // Both entries fail, and only error 40003 is expected.
        position("pos_empty", entry("TT", "404"), entry("ks", "405"));
        load("pos_empty");
        // A further idle runs anything the second failure posted, so no late event escapes the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 40003"), events);
    }

    @Test
    public void unknownPositionOrPlatformIsToldAndAnIgnoredErrorIsNot() throws Exception {
        // No position was written under this id, which gives 999999.
        load("pos_unknown");
        assertEquals(Arrays.asList("error 999999"), events);

        position("pos_xx", entry("xx", "1"));
        load("pos_xx");
        // The unknown platform key "xx" gives 999997.
        assertEquals(Arrays.asList("error 999997"), events);

        // 5004 is listed as ignored on the gdt entry, and the expected list is empty: no event of
        // any kind is recorded by the time load returns.
        position("pos_ignored", entry("gdt", "404").put("ignoredErrorCodes", new JSONArray().put(5004)),
                entry("TT", "945012347"));
        load("pos_ignored");
        assertEquals(Arrays.asList(), events);
    }
}
