/*
 * Checks ZjContentAd and ZjMiniPrograms after the SDK has been started against a StubServer on
 * port 18080. The test object is the listener, so every onZjAdError becomes an "error <code>"
 * string in events. Content positions are shown in one of two FrameLayouts with ids 1 and 2 and
 * then hidden, while the mini program checks read log lines from Robolectric's ShadowLog.
 * sdkStarted is static, so once init succeeds the later test methods skip both the init and the
 * server and use the config already loaded.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As an app uses it after ZjSdk.init against the stand-in server: the content positions of
 * stubs/data/config.json shown in the app's container and hidden, and its WeChat mini program launched
 * through the WeChat OpenSDK on a device without WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjContentAdTest implements ZjContentAdListener, ZjMiniListener {
    /**
     * Stays false while initSdk keeps failing, so the next test retries the init; once true, it
     * holds for every later test in this class.
     */
    private static boolean sdkStarted;
    /**
     * A FragmentActivity, since one test shows that a plain Activity makes showAd report 999997.
     */
    private FragmentActivity activity;
    private LinearLayout containers;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        containers = new LinearLayout(activity);
        // Two containers, ids 1 and 2, so that showAd can target either one and two pages can be
        // shown in one test.
        for (int id = 1; id <= 2; id++) {
            FrameLayout container = new FrameLayout(activity);
            container.setId(id);
            containers.addView(container);
        }
        activity.setContentView(containers);
        if (!sdkStarted) {
            StubServer server = StubServer.start(18080);
            try {
                // Init waits until the WECHAT_MINI config for "zj_pos_mini" can be read, and its
                // result decides whether later tests repeat the init.
                sdkStarted = FacadeTestSetup.initSdk(activity,
                        () -> ZjSdkConfig.instance().getAdConfig("zj_pos_mini", "WECHAT_MINI") != null);
            } finally {
                // The server runs only for the duration of the init.
                server.stop();
            }
        }
    }

    /** Shows the position's page in the container, then hides it; hands the page's view. */
    private View showThenHide(String posId, int containerId) throws Exception {
        // The test itself is the listener, so any error from this ad lands in events.
        ZjContentAd ad = new ZjContentAd(activity, this, posId);
        ad.showAd(containerId);
        ViewGroup container = activity.findViewById(containerId);
        // await reports whether the condition came true, and the position id labels the failure.
        assertTrue(posId, await(() -> container.getChildCount() == 1));
        View page = container.getChildAt(0);
        assertEquals(posId, View.VISIBLE, page.getVisibility());
        // Hiding sets the page to GONE rather than removing it, so the same view can still be
        // checked afterwards.
        ad.hideAd();
        await(() -> page.getVisibility() == View.GONE);
        assertEquals(posId, View.GONE, page.getVisibility());
        return page;
    }

    @Test
    public void eachPlatformShowsItsPageInTheContainerAndHidesIt() throws Exception {
        // zj_pos_content renders a view tagged "ad", while zj_pos_content_bmh renders a WebView
        // whose last loaded URL is checked.
        TextView item = showThenHide("zj_pos_content", 1).findViewWithTag("ad");
        assertEquals("快手 · 内容", item.getText().toString());
        WebView web = (WebView) showThenHide("zj_pos_content_bmh", 2);
        assertEquals("http://127.0.0.1:18080/media/content.html", shadowOf(web).getLastLoadedUrl());
        // Neither of the two shows nor the two hides reported an error.
        assertEquals(Collections.emptyList(), events);

        // showAd on the gdt content position reports 999997, and constructing an ad for an unknown
        // position reports 999999 with no show at all; events keeps that order.
        new ZjContentAd(activity, this, "zj_pos_content_gdt").showAd(1);
        new ZjContentAd(activity, this, "pos_content_none");
        assertEquals(Arrays.asList("error 999997", "error 999999"), events);
    }

    @Test
    public void miniProgramWithItsIdsIsSentToWeChatAndWithoutThemIsAParameterError() throws Exception {
        // With both ids present no error is reported, so the launch can only be confirmed through
        // the log lines below.
        new ZjMiniPrograms(activity, "zj_pos_mini", this).loadAd();
        assertEquals(Collections.emptyList(), events);
        // The log line under the "test" tag must end with the appId and mini_id read from the
        // config.
        assertTrue(ShadowLog.getLogsForTag("test").stream()
                .anyMatch(log -> log.msg.endsWith("appId = wx_mini_app, mini_id = gh_mini")));
        // This line shows that the request reached the OpenSDK's sendReq, which then fails its
        // signature check.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));

        // A position without the ids reports 999998 instead of reaching WeChat.
        new ZjMiniPrograms(activity, "zj_pos_mini_no_ids", this).loadAd();
        assertEquals(Arrays.asList("error 999998"), events);
    }

    @Test
    public void onAScreenWithoutFragmentsTheShowIsAnErrorAndTheHideHasNothingToDo() throws Exception {
        ZjContentAd ad = new ZjContentAd(Robolectric.buildActivity(Activity.class).setup().get(), this, "zj_pos_content");
        ad.showAd(1);
        ad.hideAd();
        // Only the show adds an event; the hide on this screen adds none.
        assertEquals(Arrays.asList("error 999997"), events);
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        events.add("error " + error.getErrorCode());
    }
}
