/*
 * Tests SDK initialization against a stub config server on port 18080. One test calls ZjSdk.init
 * and waits until the DSP and oneway are ready, then checks the config request, the loaded
 * position entries, the DSP device and channel ids, and that each platform started. It also checks
 * how getAdConfig moves to a position's next entry after a failed one. The other test covers a
 * device without an id and a device on the blocked list, neither of which reaches the platform
 * loader. It also checks that an activity context is replaced by the application context.
 */
package com.zj.zjsdk.core;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.kwad.sdk.api.KsAdSDK;
import com.zj.zjdsp.core.config.SdkContext;
import com.zj.zjdsp.core.init.DspInit;
import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.adapter2.TtSdkInitializer;
import com.zj.zjsdk.core.DeviceId.OaidManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.core.platform.PlatformLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import mobi.oneway.export.config.SdkState;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Each test starts its own stub server and works on the Robolectric application.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    private static final String CONFIG = "/api/android/v1/config";
    private StubServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = StubServer.start(18080);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds or 30 s have passed. */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private void deviceId(String id) {
        // Sets the ANDROID_ID that initialization reads as the device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void initLoadsTheAppsPositionsAndStartsEachPlatform() throws Exception {
        deviceId("device-1");
        ZjSdk.init(app, "zj_app");
        await(() -> DspInit.getInstance().initialized && SdkState.getAppKey() != null);

        assertEquals("zj_app", server.requests(CONFIG).get(0).params.get("app_id"));
        ZjSdkConfig.AdConfig first = ZjSdkConfig.instance().getAdConfig("zj_pos_interstitial", "InterstitialAD");
        assertEquals("ZJ/zj_interstitial", first.platform + "/" + first.adId);
        assertEquals("zj_app/zj_dsp_app", SdkContext.deviceId + "/" + SdkContext.channelId);
        assertEquals("ww_app", SdkState.getAppKey());
        assertTrue(TtSdkInitializer.initialized);
        assertNotNull(KsAdSDK.getLoadManager());

        // A failed entry gives the next one of its position, until none is left.
        ZjSdkConfig config = ZjSdkConfig.instance();
        // Passing the failed adId and platform returns the position's next entry: after gdt "404"
        // comes ks "405" with initFlag 1. After "405" there is no entry left, so the result is
        // null.
        ZjSdkConfig.AdConfig next = config.getAdConfig("zj_pos_interstitial_empty", "InterstitialAD", "404", "gdt");
        assertEquals("ks/405/1", next.platform + "/" + next.adId + "/" + next.initFlag);
        assertNull(config.getAdConfig("zj_pos_interstitial_empty", "InterstitialAD", "405", "ks"));
        // An ad type the position lacks, or an unknown position, also gives null.
        assertNull(config.getAdConfig("zj_pos_interstitial_empty", "BannerAD"));
        assertNull(config.getAdConfig("unknown", "InterstitialAD"));
    }

    @Test
    public void deviceWithoutIdOrBlockedDeviceStartsNoPlatform() throws Exception {
        deviceId(null);
        ZjSdk.init(app, "no_id_app");
        // Without an ANDROID_ID the device id ends up empty, and the app id never reaches
        // PlatformLoader.
        await(() -> "".equals(SdkInitializer.getInstance().deviceId));
        assertNotEquals("no_id_app", PlatformLoader.getInstance().appId);

        // ZjSdk.init's steps, with a blocked-device list.
        deviceId("device-2");
        // ZjSdk.init's steps are run by hand so that a blocked-device list can be passed; device-2
        // is on it.
        OaidManager.getInstance().initSdk(app);
        SdkInitializer.getInstance().initialize(app, "blocked_app", new String[]{"device-0", "device-2"});
        await(() -> "device-2".equals(SdkInitializer.getInstance().deviceId));
        assertNotEquals("blocked_app", PlatformLoader.getInstance().appId);
        // A blocked device stops before any config request is made.
        assertEquals(0, server.requests(CONFIG).size());

        // Started with a screen's context, it goes on with the app's.
        SdkInitializer.getInstance().initialize(Robolectric.buildActivity(Activity.class).get(), "blocked_app", new String[]{"device-2"});
        // Even when given an activity, the initializer keeps the application context.
        assertSame(app, SdkInitializer.getInstance().appContext);
    }
}
