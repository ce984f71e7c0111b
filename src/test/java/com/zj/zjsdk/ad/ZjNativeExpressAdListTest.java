/*
 * Tests ZjNativeExpressAdList, which loads several rendered ad views at once and hands them to the
 * app. The anonymous listener in load adds each view to a vertical LinearLayout and records show
 * and click events by that view's index, so "show 1" ties a callback to the second placed ad. load
 * waits until more events than the asked count arrive, or until an error does; for a fill of 3
 * that means "loaded 3" plus three shows. Positions are written through
 * ZjNativeExpressAdTest.position, under the same NativeExpressAD kind as the single ad.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static com.zj.zjsdk.ad.FacadeTestSetup.entry;
import static com.zj.zjsdk.ad.ZjNativeExpressAdTest.position;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list as an app uses it: the asked count of rendered ads, placed by the app, their shows and
 * the user's tap. Ids held by the stand-ins' inventories: stubs/data/{gdt,kuaishou}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjNativeExpressAdListTest {
    private Activity activity;
    private LinearLayout list;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(list);
    }

    private void load(String posId, int count) throws Exception {
        events.clear();
        // Removing earlier views lets the indices start at 0 again for this load.
        list.removeAllViews();
        ZjNativeExpressAdList ads = new ZjNativeExpressAdList(activity, posId, new ZjNativeExpressAdListListener() {
            @Override
            public void onZjAdLoaded(List<View> adViews) {
                events.add("loaded " + adViews.size());
                // Views are placed in the order they are handed over, and indexOfChild below
                // depends on that placement, giving -1 for any view not in the list.
                for (View view : adViews) list.addView(view);
            }

            @Override
            public void onZjAdShow(View adView) {
                events.add("show " + list.indexOfChild(adView));
            }

            @Override
            public void onZjAdClicked(View adView) {
                events.add("clicked " + list.indexOfChild(adView));
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                events.add("error " + error.getErrorCode());
            }
        });
        // The 320 width is checked later on each "ad" view's layout params.
        ads.setSize(new ZjSize(320, 180));
        // With auto-play off, each ad's text must end with the click-to-play wording checked in
        // the test.
        ads.setAutoPlay(false);
        ads.loadAd(count);
        // With count 3 this needs four events, "loaded 3" and three shows, while an error ends the
        // wait at once.
        await(() -> events.size() > count || events.toString().contains("error"));
    }

    @Test
    public void eachPlatformHandsTheAskedCountOfRenderedAds() throws Exception {
        StubServer server = StubServer.start(18080);
        try {
            // Init waits until Kuaishou's load manager exists, and "zj_pos_native_list" is read
            // from the server config during the init.
            FacadeTestSetup.initSdk(activity, () -> KsAdSDK.getLoadManager() != null);
        } finally {
            server.stop();
        }
        // Each position id ends with the third entry value, for example 0 in "pos_gdt0" and 2 in
        // "pos_GDT22".
        position("pos_gdt0", entry("gdt", "7030259898964461", 0));
        position("pos_GDT22", entry("GDT2", "7030259898964461", 2));
        position("pos_ks", entry("ks", "5060000124", 0));
        for (String posId : new String[]{"zj_pos_native_list", "pos_gdt0", "pos_GDT22", "pos_ks"}) {
            load(posId, 3);
            // The second placed ad is tapped, so its click must be reported as "clicked 1".
            TextView adView = list.getChildAt(1).findViewWithTag("ad");
            adView.performClick();
            assertEquals(posId, Arrays.asList("loaded 3", "show 0", "show 1", "show 2", "clicked 1"), events);
            assertEquals(posId, 320, adView.getLayoutParams().width);
            assertEquals(posId, true, adView.getText().toString().endsWith("点击播放"));
        }
    }

    @Test
    public void noFillFallsBackToTheNextEntryWithTheSameCountUntilNoneIsLeft() throws Exception {
        // The fallback entry is asked for the same count of 2, and it hands back exactly two
        // views.
        position("pos_fallback", entry("gdt", "404", 0), entry("gdt", "7030259898964461", 2));
        load("pos_fallback", 2);
        assertEquals(Arrays.asList("loaded 2", "show 0", "show 1"), events);

        position("pos_empty", entry("gdt", "404", 2), entry("gdt", "405", 0));
        load("pos_empty", 2);
        // Sleeps 100 ms for work off the main thread, then idles the main looper so posted
        // callbacks run before the check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one error is reported, and its code is 5004.
        assertEquals(Arrays.asList("error 5004"), events);
    }
}
