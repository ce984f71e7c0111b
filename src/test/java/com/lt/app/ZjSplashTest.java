package com.lt.app;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * As a user starts the app: the app's splash position (stubs/data/config.json) shows its "ZJ" ad over the main
 * screen, which goes on a tap, the countdown's end, an error or the 5 s limit. The app is made when the test first
 * starts its screen, on a device with an id, with the stand-in server up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class ZjSplashTest {
    private final ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
    private StubServer server;
    private ActivityController<MainActivity> screen;

    @Before
    public void start() throws Exception {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-1");
        server = StubServer.start(18080);
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private DialogFragment splash() {
        return (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("splash");
    }

    private View ad() {
        return splash().getDialog().findViewById(R.id.zj_image_ad);
    }

    /** Starts the main screen; its splash fetches its ad 100 ms later, with a limit of 5 s from then. */
    private void launch() throws InterruptedException {
        if (screen != null) screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(await(() -> ZjSdkConfig.instance().getAdConfig("zj_pos_splash", "SplashAD") != null));
        assertNotNull(splash());
        looper.idleFor(Duration.ofMillis(100));
    }

    @Test
    public void splashShowsItsAdAndGoesOnATapTheCountdownAnErrorOrTheLimit() throws Exception {
        launch();
        assertTrue(await(() -> ad() != null));
        ad().performClick();
        looper.idle();
        assertNull(splash());

        // The loaded ad stays past the limit: its countdown's end closes it.
        launch();
        assertTrue(await(() -> ad() != null));
        TextView skip = splash().getDialog().findViewById(R.id.zj_button_skip);
        for (int i = 0; i < 1000 && splash().getDialog().isShowing(); i++) {
            looper.runOneTask();
        }
        assertEquals("跳过", skip.getText().toString());
        looper.idle();
        assertNull(splash());

        // No ad server: the load's error closes the splash before the limit.
        server.stop();
        server = null;
        launch();
        long started = SystemClock.uptimeMillis();
        assertTrue(await(() -> splash() == null));
        assertTrue(SystemClock.uptimeMillis() - started < 4000);

        // An ad server that never answers: the limit closes the splash.
        try (ServerSocket silent = new ServerSocket(18080, 50, InetAddress.getLoopbackAddress())) {
            launch();
            looper.idleFor(Duration.ofMillis(4800));
            assertNotNull(splash());
            looper.idleFor(Duration.ofSeconds(1));
            assertNull(splash());

            // The screen ends before the limit: the splash's timer goes with it.
            launch();
            screen.pause().stop().destroy();
            screen = null;
            looper.idleFor(Duration.ofSeconds(6));
        }
    }
}
