/*
 * Follows a TT splash ad whose tap downloads an app, and checks a background-invoke gate in
 * Pangle's download library. The first test runs SDK init against the StubServer, shows the splash
 * in a container and taps it. It then waits for three AdEventManager log entries before checking
 * the install intent, the APK bytes, the DownloadInfo record and the reported JSON. The second
 * test sets static state (SDK_INT, the overlay permission and the app status checker), flips one
 * condition at a time from an all-true case, and at the end sets SDK_INT to VANILLA_ICE_CREAM.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.widget.FrameLayout;

import com.ss.android.download.api.model.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadContext;
import com.ss.android.downloadlib.helper.BackgroundInvokeChecker;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A "TT" splash that downloads an app (stubs/data/pangle.json 887654322, position zj_pos_splash_app), its
 * download processed by Pangle's download library (com.ss.android.downloadlib) as the SDK registers it at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class TtAppDownloadTest {
    /**
     * Records the splash's own calls as well as the shared facade calls.
     */
    private final SplashEvents events = new SplashEvents();

    @Test
    public void aTtAppDownloadIsRenamedTypedInstalledAndReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Application app = activity.getApplication();
        StubServer server = StubServer.start(18080);
        try {
            // Init counts as ready once the config for zj_pos_splash_app has a SplashAD entry; the
            // test fails if that takes more than 30 s.
            assertTrue(FacadeTestSetup.initSdk(activity,
                    () -> ZjSdkConfig.instance().getAdConfig("zj_pos_splash_app", "SplashAD") != null));
            new ZjSplashAd(activity, events, "zj_pos_splash_app", 5000).fetchAndShowIn(container);
            assertTrue(FacadeTestSetup.await(() -> events.contains("show")));
            container.findViewWithTag("ad").performClick();
            // There are three log entries: download_start, download_finish and
            // install_view_result. The install intent is read only after them.
            assertTrue(FacadeTestSetup.await(() -> adEvents().size() == 3));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("[loaded, show, clicked]", events.toString());

            File apk = new File(app.getFilesDir(), "pangle_downloads/小游戏.apk");
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk.getPath(), install.getData().getPath());
            assertEquals("{\"log_extra\":\"tt_splash_887654322\"}", install.getStringExtra("extra"));
            assertArrayEquals(Files.readAllBytes(new File("target/media/tt_app.apk").toPath()),
                    Files.readAllBytes(apk.toPath()));
            // Exactly one file in pangle_downloads, together with a null temp name below, means
            // the download left no partial file next to the APK.
            assertEquals(1, new File(app.getFilesDir(), "pangle_downloads").list().length);

            // Id 1 is the only download in this test's app.
            DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(1);
            // Name, MIME type, temp name and version code are joined into one string, so a
            // mismatch shows all four at once.
            assertEquals("小游戏.apk application/vnd.android.package-archive null 7", info.getName() + " "
                    + info.getMimeType() + " " + info.getTempName() + " " + info.getAppVersionCode());

            String installView = "event install_view_result ad 7001 ";
            assertEquals(List.of("ad_event download_start ad 7001 null", "ad_event download_finish ad 7001 null"),
                    adEvents().subList(0, 2));
            assertTrue(adEvents().get(2).startsWith(installView));
            // The install_view_result entry is its fixed prefix followed by a JSON payload;
            // parsing the rest of the line yields the reported fields.
            JSONObject reported = new JSONObject(adEvents().get(2).substring(installView.length()));
            assertEquals("1 http://127.0.0.1:18080/media/tt_app.apk 小游戏.apk application/vnd.android.package-archive 7 "
                    + "7001 " + apk.getPath(), reported.getInt("download_id") + " " + reported.getString("download_url")
                    + " " + reported.getString("name") + " " + reported.getString("mime_type") + " "
                    + reported.getInt("app_version_code") + " " + reported.getLong("model_id") + " "
                    + reported.getString("path"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void backgroundInvokeIsRefusedUnlessEveryConditionHolds() throws Exception {
        // The one true case needs all five conditions: background_invoke true, switch 1, a status
        // checker that returns true, overlays allowed, and SDK_INT P. Each assertFalse then breaks
        // exactly one of them: opt-in false, switch 0, a checker that returns false, no checker,
        // no overlay permission, and SDK_INT Q.
        AdDownloadModel model = model(true, 1);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            ShadowSettings.setCanDrawOverlays(true);
            AdDownloadContext.setAppStatusChecker(() -> true);
            assertTrue(BackgroundInvokeChecker.canInvokeFromBackground(model));
            assertFalse(BackgroundInvokeChecker.canInvokeFromBackground(model(false, 1)));
            assertFalse(BackgroundInvokeChecker.canInvokeFromBackground(model(true, 0)));
            AdDownloadContext.setAppStatusChecker(() -> false);
            assertFalse(BackgroundInvokeChecker.canInvokeFromBackground(model));
            AdDownloadContext.setAppStatusChecker(null);
            assertFalse(BackgroundInvokeChecker.canInvokeFromBackground(model));
            AdDownloadContext.setAppStatusChecker(() -> true);
            ShadowSettings.setCanDrawOverlays(false);
            assertFalse(BackgroundInvokeChecker.canInvokeFromBackground(model));
            ShadowSettings.setCanDrawOverlays(true);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
            assertFalse(BackgroundInvokeChecker.canInvokeFromBackground(model));
        } finally {
            // This runs whether or not an assertion fails, leaving SDK_INT at VANILLA_ICE_CREAM.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    /**
     * Builds the download model from JSON: the opt-in flag at the top level and the switch nested
     * under settings.
     */
    private static AdDownloadModel model(boolean optIn, int backgroundSwitch) throws Exception {
        return new AdDownloadModel(new JSONObject().put("background_invoke", optIn)
                .put("settings", new JSONObject().put("invoke_app_form_background_switch", backgroundSwitch)));
    }

    /**
     * Reads the messages logged under the AdEventManager tag in the order they were logged, as a
     * new list on each call.
     */
    private static List<String> adEvents() {
        return ShadowLog.getLogsForTag("AdEventManager").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** A splash's events too. */
    private static class SplashEvents extends FacadeTestSetup.Events implements ZjSplashAdListener {
        @Override
        public void onZjAdLoadTimeOut() {
            add("timeout");
        }

        @Override
        public void onZjAdTickOver() {
            add("tickover");
        }

        @Override
        public void onZjAdDismissed() {
            add("dismissed");
        }
    }
}
