/*
 * Tests ZjNativeExpressAd, which renders one ad into a container supplied by the app. load builds
 * the ad with that container, sets a size only when one is given, turns auto-play off and waits
 * until "show" or an error is recorded in the shared Events list. The first test runs the
 * server-backed cases (the ZJ position from config and two ww entries) while the StubServer is up.
 * It then loops over written single-entry positions for the other platforms. position is
 * package-visible so ZjNativeExpressAdListTest can reuse it.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.zj.zjdsp.core.init.DspInit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import mobi.oneway.export.config.SdkState;
import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static com.zj.zjsdk.ad.FacadeTestSetup.entry;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * As an app uses it: the ad rendered into the app's container, its show and the user's tap.
 * Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou,oneway,ads}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjNativeExpressAdTest {
    private Activity activity;
    private FrameLayout container;
    private final FacadeTestSetup.Events events = new FacadeTestSetup.Events();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Package-private so the list test writes its positions under the same NativeExpressAD kind.
     */
    static void position(String posId, JSONObject... entries) throws Exception {
        FacadeTestSetup.position("NativeExpressAD", posId, entries);
    }

    private ZjNativeExpressAd load(String posId, ZjSize size) throws Exception {
        events.clear();
        ZjNativeExpressAd ad = new ZjNativeExpressAd(activity, posId, events, container);
        // A null size keeps the ad's default; only the platform loop passes 320 by 180 and checks
        // the width.
        if (size != null) ad.setSize(size);
        ad.setAutoPlay(false);
        ad.loadAd();
        // Waiting for "show" rather than "loaded" ensures the ad is in the container before the
        // taps.
        await(() -> events.contains("show") || events.toString().contains("error"));
        return ad;
    }

    @Test
    public void eachPlatformRendersItsAdIntoTheContainer() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            FacadeTestSetup.initSdk(activity,
                    () -> DspInit.getInstance().initialized && SdkState.getAppKey() != null && KsAdSDK.getLoadManager() != null);

            load("zj_pos_native", null);
            // The ZJ ad is tapped through its resource id.
            container.findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
            assertEquals(Arrays.asList("loaded", "show", "clicked"), events);
            // The first adload request sent to the server names the position in zjad_id.
            assertEquals("zj_pos_native", server.requests("/api/android/v2/adload").get(0).params.get("zjad_id"));

            position("pos_ww", entry("ww", "ww_feed", 0));
            load("pos_ww", null);
            // For the ww feed, a tap on the container itself counts as a click.
            container.performClick();
            assertEquals(Arrays.asList("loaded", "show", "clicked"), events);
            assertEquals("Oneway feed ad", ((TextView) container.findViewById(com.zj.zjsdk.R.id.zj_onewaytv_title)).getText().toString());
            position("pos_ww_empty", entry("ww", "ww_feed_empty", 0));
            load("pos_ww_empty", null);
            // A ww feed with nothing to show gives 77777 as the only event.
            assertEquals(Arrays.asList("error 77777"), events);
        } finally {
            server.stop();
        }

        // Each row is key, placement id and the third entry value; gdt runs twice, with 2 and with
        // 0.
        String[][] platforms = {{"gdt", "7030259898964461", "2"}, {"gdt", "7030259898964461", "0"},
                {"GDT2", "7030259898964461", "2"}, {"TT", "945012346", "0"}, {"ks", "5060000124", "0"}};
        for (String[] platform : platforms) {
            // For example "gdt" and "2" give "pos_gdt2".
            String posId = "pos_" + platform[0] + platform[2];
            position(posId, entry(platform[0], platform[1], Integer.parseInt(platform[2])));
            load(posId, new ZjSize(320, 180));
            TextView adView = container.findViewWithTag("ad");
            adView.performClick();
            assertEquals(posId, Arrays.asList("loaded", "show", "clicked"), events);
            assertEquals(posId, 320, adView.getLayoutParams().width);
            // Pangle takes auto-play from its console, the others from the app.
            assertEquals(posId, !platform[0].equals("TT"), adView.getText().toString().endsWith("点击播放"));
        }
    }

    @Test
    public void noFillFallsBackToTheNextEntryUntilNoneIsLeft() throws Exception {
        position("pos_fallback", entry("gdt", "404", 2), entry("gdt", "7030259898964461", 2));
        load("pos_fallback", null);
        assertEquals(Arrays.asList("loaded", "show"), events);
        // The failed entry adds nothing, so the filled ad is the container's only child.
        assertEquals(1, container.getChildCount());

        position("pos_empty", entry("gdt", "404", 2), entry("gdt", "405", 0));
        load("pos_empty", null);
        // Sleeps 100 ms for work off the main thread, then idles the looper so the final error is
        // recorded.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 5004"), events);
    }
}
