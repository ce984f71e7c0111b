/*
 * Tests the splash ad as a fragment would run it: in a FrameLayout set as the host's content, with
 * a fetch limit in ms. Positions are put straight into ConfigManager as SplashAD entry arrays, so
 * only the ZJ platform needs the stub server. load() records every listener callback as a short
 * word and pumps the main looper until "show" or an error appears. Each test then advances the
 * clock or taps the ad view and compares the recorded event sequence, covering the platforms, a
 * show requested before the fetch completes, fallback, unknown positions and the timeout.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.zj.zjsdk.core.ConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash as SplashFragment runs it: fetch and show in a container with a limit in ms, then the
 * user's tap and the countdown. Ids held by the stand-ins' inventories: stubs/data/{pangle,oneway,
 * mintegral,ads}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjSplashAdTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        FacadeTestSetup.start(activity);
    }

    private static JSONObject entry(String platform, String adId) throws Exception {
        return new JSONObject().put("platform", platform).put("adId", adId);
    }

    /**
     * The position is stored under posId as a SplashAD array, in the order in which its entries
     * are tried.
     */
    private void position(String posId, JSONObject... entries) throws Exception {
        JSONObject position = new JSONObject().put("SplashAD", new JSONArray(Arrays.asList(entries)));
        ConfigManager.getInstance().onConfigUpdated(position, posId);
    }

    private void fetchAndShow(String posId, int fetchTimeOut) throws Exception {
        load(posId, fetchTimeOut, ad -> ad.fetchAndShowIn(container));
    }

    /** A splash whose load starts the given way, until it shows or fails. */
    private void load(String posId, int fetchTimeOut, Consumer<ZjSplashAd> start) throws Exception {
        events.clear();
        // Emptied so that child-count checks see only this load's views.
        container.removeAllViews();
        start.accept(new ZjSplashAd(activity, new ZjSplashAdListener() {
            @Override
            public void onZjAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onZjAdLoadTimeOut() {
                events.add("timeout");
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
            public void onZjAdTickOver() {
                events.add("tickover");
            }

            @Override
            public void onZjAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                events.add("error " + error.getErrorCode());
            }
        }, posId, fetchTimeOut));
        // Up to 3000 rounds of 10 ms, about 30 s, each idling the main looper; the loop stops at
        // "show" or at any event containing "error", such as "error 20001".
        for (int i = 0; i < 3000 && !events.contains("show") && !events.toString().contains("error"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachPlatformShowsItsAdThenGoesOnTheTapOrTheCountdown() throws Exception {
        position("pos_TT", entry("TT", "887654321"));
        position("pos_ww", entry("ww", "ww_splash"));
        // The mb entry also carries an extra object with its unitID.
        position("pos_mb", entry("mb", "mb_placement").put("extra", new JSONObject().put("unitID", "mb_splash")));
        for (String platform : new String[]{"TT", "ww", "mb"}) {
            fetchAndShow("pos_" + platform, 5000);
            container.findViewWithTag("ad").performClick();
            // Running the clock for 5 s lets the countdown finish, which adds "tickover" after the
            // click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(platform, Arrays.asList("loaded", "show", "clicked", "tickover"), events);
        }

        StubServer server = StubServer.start(18080);
        try {
            position("pos_zj", entry("ZJ", "zj_splash"));
            fetchAndShow("pos_zj", 5000);
            // With no tap, the countdown alone ends the splash: "tickover" follows "show" and
            // "clicked" never appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(Arrays.asList("loaded", "show", "tickover"), events);

            fetchAndShow("pos_zj", 5000);
            // A tap on the ZJ image ad gives "clicked" then "dismissed", and the splash views are
            // removed from the container.
            container.findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Arrays.asList("loaded", "show", "clicked", "dismissed"), events);
            assertEquals(0, container.getChildCount());
        } finally {
            server.stop();
        }
    }

    /** Fetched only, then shown at once: the ad shows once its load is in. */
    @Test
    public void aShowBeforeTheFetchIsInShowsTheAdOnceLoaded() throws Exception {
        position("pos_TT", entry("TT", "887654321"));
        // showAd is called right after fetchAdOnly, before the load is in; the container still
        // ends up with exactly one child.
        load("pos_TT", 5000, ad -> {
            ad.fetchAdOnly();
            ad.showAd(container);
        });
        assertEquals(Arrays.asList("loaded", "show"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void noFillFallsBackToTheNextEntryUntilNoneIsLeft() throws Exception {
        // "404" gets no fill from TT, so the mb entry serves the ad and no error is reported.
        position("pos_fallback", entry("TT", "404"), entry("mb", "mb_splash"));
        fetchAndShow("pos_fallback", 5000);
        assertEquals(Arrays.asList("loaded", "show"), events);

        position("pos_empty", entry("mb", "404"), entry("TT", "405"));
        fetchAndShow("pos_empty", 5000);
        // Both entries fail, and only one error reaches the listener: 20001.
        assertEquals(Arrays.asList("error 20001"), events);
    }

    @Test
    public void unknownPositionOrPlatformIsReported() throws Exception {
        fetchAndShow("pos_unknown", 5000);
        assertEquals(Arrays.asList("error 999999"), events);

        position("pos_xx", entry("xx", "1"));
        fetchAndShow("pos_xx", 5000);
        assertEquals(Arrays.asList("error 999997"), events);
    }

    /** The limit is given in ms and reaches the adapter as the same time: a silent source ends by it. */
    @Test
    public void aSourceSilentPastTheLimitEndsTheLoad() throws Exception {
        position("pos_slow", entry("ww", "ww_slow_splash"));
        long started = System.currentTimeMillis();
        // A 1000 ms limit; the check below accepts an end between 900 ms and 5000 ms, with error
        // 77777.
        fetchAndShow("pos_slow", 1000);
        assertEquals(Arrays.asList("error 77777"), events);
        long took = System.currentTimeMillis() - started;
        assertEquals("ended after " + took + " ms", true, took >= 900 && took < 5000);
    }
}
