/*
 * Runs ZjBannerAd the way a screen would. Each test writes a position's entries through
 * FacadeTestSetup.position, builds the ad on a fresh Activity whose only content is one
 * FrameLayout, loads it and waits on the shared Events list. The assertions then read the ordered
 * event names and the views tagged "ad" and "close" in the container. Because @Before runs before
 * each test, every test gets a new activity and container, while load clears events so each
 * assertion sees only one load's callbacks.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.entry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * As the news article screen runs it: a banner in its container, the user's tap and close.
 * Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou,ads}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjBannerAdTest {
    private Activity activity;
    private FrameLayout container;
    /**
     * One list per test instance, passed to every ZjBannerAd constructor here; it records callback
     * names in arrival order, such as "loaded" or "error 40003".
     */
    private final FacadeTestSetup.Events events = new FacadeTestSetup.Events();

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume before the container is
        // attached to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        FacadeTestSetup.start(activity);
    }

    /**
     * Every position written here is filed under the "BannerAD" kind.
     */
    private static void position(String posId, JSONObject... entries) throws Exception {
        FacadeTestSetup.position("BannerAD", posId, entries);
    }

    /**
     * Returns once at least count events are recorded, so with count 1 it may return on either a
     * "loaded" or an "error" event.
     */
    private void await(int count) throws Exception {
        FacadeTestSetup.await(() -> events.size() >= count);
    }

    /** The article screen's way: the container set, no refresh, then the load. */
    private void load(String posId) throws Exception {
        // The same list serves every load in a test, so clearing first keeps earlier loads out of
        // the next assertion.
        events.clear();
        ZjBannerAd ad = new ZjBannerAd(activity, posId, events);
        ad.setBannerContainer(container);
        // Refresh 0 means no automatic reload, so a test sees one load; the refresh test sets 30
        // instead.
        ad.setRefresh(0);
        ad.loadAD();
        // Only the first event is awaited; tests that expect both "loaded" and "show" then wait
        // for two.
        await(1);
    }

    private String bannerText() {
        // A ClassCastException or NullPointerException here means no text view tagged "ad" was
        // placed in the container.
        return ((TextView) container.findViewWithTag("ad")).getText().toString();
    }

    @Test
    public void eachPlatformShowsItsBannerInTheContainerAndReportsItsEvents() throws Exception {
        // Each row is the platform key, the placement id written into its entry, and the text the
        // banner must show; gdt and GDT2 share an id and a text.
        String[][] platforms = {{"gdt", "8030259898964453", "腾讯广告 · 横幅"},
                {"GDT2", "8030259898964453", "腾讯广告 · 横幅"}, {"TT", "945012350", "穿山甲 · 横幅"},
                {"ks", "5060000130", "快手 · 横幅"}};
        for (String[] platform : platforms) {
            position("pos_" + platform[0], entry(platform[0], platform[1]));
            load("pos_" + platform[0]);
            assertEquals(platform[2], bannerText());
            // The tap and then the close must add "clicked" and "closed" after the load's "loaded"
            // and "show".
            container.findViewWithTag("ad").performClick();
            container.findViewWithTag("close").performClick();
            assertEquals(platform[0], Arrays.asList("loaded", "show", "clicked", "closed"), events);
            // Closing removes the banner view, so the next platform starts with an empty
            // container.
            assertEquals(platform[0], null, container.findViewWithTag("ad"));
        }

        // The ZJ entry loads from a server on port 18080, which is started only for this part and
        // stopped in finally so that later tests can bind the port.
        StubServer server = StubServer.start(18080);
        try {
            position("pos_zj", entry("ZJ", "zj_banner"));
            load("pos_zj");
            // The ZJ banner is found by resource id, not by tag, and no close is tapped, so three
            // events are expected.
            container.findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
            assertEquals(Arrays.asList("loaded", "show", "clicked"), events);
            // The own ad server is asked under the position id.
            assertEquals("pos_zj", server.requests("/api/android/v2/adload").get(0).params.get("zjad_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void noFillFallsBackToTheNextEntryUntilNoneIsLeft() throws Exception {
        // The gdt entry with "404" does not fill here, so the load goes on to the TT entry.
        position("pos_fallback", entry("gdt", "404"), entry("TT", "945012350"));
        load("pos_fallback");
        // Two events are awaited because the TT entry's "loaded" arrives before its "show".
        await(2);
        assertEquals(Arrays.asList("loaded", "show"), events);
        assertEquals("穿山甲 · 横幅", bannerText());

        // Both entries fail, and the listener gets exactly one event, error 40003.
        position("pos_empty", entry("gdt", "404"), entry("ks", "405"));
        load("pos_empty");
        assertEquals(Arrays.asList("error 40003"), events);
    }

    @Test
    public void aRefreshLoadsTheBannerAgainInTheSameContainer() throws Exception {
        // Given to the constructor, the container and the refresh reach the entry that fills.
        position("pos_refresh", entry("gdt", "404"), entry("ks", "5060000130"));
        // This constructor takes the container directly instead of through setBannerContainer.
        ZjBannerAd ad = new ZjBannerAd(activity, "pos_refresh", events, container);
        ad.setRefresh(30);
        ad.loadAD();
        await(2);
        assertEquals(Arrays.asList("loaded", "show"), events);

        // Moving the main looper clock by the 30 seconds set above lets the refresh run a second
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(4);
        assertEquals(Arrays.asList("loaded", "show", "loaded", "show"), events);
        // The refreshed banner replaces the first one instead of stacking beside it.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aKuaishouBannerWithoutAnAdOrThatCannotLoadIsAnError() throws Exception {
        // Each failing case yields exactly one event: 99999 for the id that returns no ad, and
        // 999998 for an id that cannot load.
        position("pos_ks_empty", entry("ks", "5060000150"));
        load("pos_ks_empty");
        assertEquals(Arrays.asList("error 99999"), events);

        position("pos_ks_bad_id", entry("ks", "ks_banner"));
        load("pos_ks_bad_id");
        assertEquals(Arrays.asList("error 999998"), events);
    }
}
