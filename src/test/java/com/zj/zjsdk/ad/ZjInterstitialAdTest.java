package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import mobi.oneway.export.config.SdkState;
import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As the Zj plugin runs it: the app starts the SDK against the stand-in server, whose config
 * (stubs/data/config.json) holds a position for each case; load, show as a popup once loaded, then the
 * user's tap and close. Ids held by the stand-ins' inventories: stubs/data/{gdt,pangle,kuaishou,oneway,ads}.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjInterstitialAdTest {
    private StubServer server;
    private Activity activity;
    private final FacadeTestSetup.Events events = new FacadeTestSetup.Events();
    private ZjInterstitialAd ad;

    @Before
    public void start() throws Exception {
        server = StubServer.start(18080);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FacadeTestSetup.initSdk(activity, () -> SdkState.getAppKey() != null
                && ZjSdkConfig.instance().getAdConfig("zj_pos_interstitial_xx", "InterstitialAD") != null));
        events.onLoaded = () -> ad.showAsPopup();
    }

    @After
    public void stop() {
        server.stop();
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

    /** One app start serves every case: the SDK's platforms start once, with the first app. */
    @Test
    public void eachPlatformShowsItsAdFailedLoadsFallBackAndErrorsAreReported() throws Exception {
        for (String platform : new String[]{"gdt", "GDT2", "TT", "ks"}) {
            load("zj_pos_interstitial_" + platform);
            tapThenClose();
            assertEquals(platform, Arrays.asList("loaded", "show", "clicked", "closed"), events);
        }
        for (String kind : new String[]{"popup", "video"}) {
            load("zj_pos_interstitial_ww_" + kind);
            FacadeTestSetup.tapThenCloseOnewayScreen(activity);
            assertEquals(kind, Arrays.asList("loaded", "show", "clicked", "closed"), events);
        }
        load("zj_pos_interstitial");
        ShadowDialog.getLatestDialog().findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
        assertEquals(Arrays.asList("loaded", "show", "clicked"), events);

        // A no-fill goes on to the next entry; the last one's error ends the chain.
        load("zj_pos_interstitial_fallback");
        tapThenClose();
        assertEquals(Arrays.asList("loaded", "show", "clicked", "closed"), events);
        load("zj_pos_interstitial_empty");
        assertEquals(Arrays.asList("error 40003"), events);

        // No position, no known platform, a second show.
        load("pos_unknown");
        assertEquals(Arrays.asList("error 999999"), events);
        load("zj_pos_interstitial_xx");
        assertEquals(Arrays.asList("error 999997"), events);
        load("zj_pos_interstitial_gdt");
        tapThenClose();
        ad.showAd();
        assertEquals("error 999002", events.get(events.size() - 1));
    }
}
