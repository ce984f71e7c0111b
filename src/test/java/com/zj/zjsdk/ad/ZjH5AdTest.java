/*
 * Tests ZjH5Ad, which opens ZjH5ContentActivity for a configured H5 position and passes a user's
 * fields to the page in its URL query. Each test starts a StubServer on port 18080 and runs the
 * SDK init until the "zj_pos_h5" H5AD config is present; the server stays up through the test so
 * the page can be fetched. open builds the screen from the intent the facade started, and bridge
 * takes the JavaScript object registered as "zjsdk" so a test can make the calls the page would
 * make. The test class is the listener and turns each callback into a string in events.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zj.zjsdk.ZjH5ContentActivity;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As the Zj plugin runs it, after ZjSdk.init against the stand-in server: the H5 position of
 * stubs/data/config.json opens stubs/data/media/h5.html, whose reports arrive at the bridge as the WebView hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class ZjH5AdTest implements ZjH5ContentListener {
    private StubServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The server stays up through the test, since the test body fetches the page from it.
        server = StubServer.start(18080);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FacadeTestSetup.initSdk(activity, () -> ZjSdkConfig.instance().getAdConfig("zj_pos_h5", "H5AD") != null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The H5 screen that the facade started, and its WebView. */
    private WebView open() {
        // getNextStartedActivity takes the oldest intent not yet consumed, so each open pairs with
        // the ZjH5Ad made since the previous open.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ZjH5ContentActivity.class, intent).setup().get();
        // Expects the WebView as the first child of the content frame; any other layout fails here
        // with a ClassCastException.
        return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ZjH5ContentActivity.Bridge bridge(WebView web) {
        // Robolectric's WebView shadow keeps each object added through addJavascriptInterface
        // under its name.
        return (ZjH5ContentActivity.Bridge) shadowOf(web).getJavascriptInterface("zjsdk");
    }

    @Test
    public void userWithAndWithoutDeviceIdOpensThePositionsContentWhoseReportsReachTheListener() throws Exception {
        // The 20 and "dev-9" come back below as user_integral and device_id, and the image URL is
        // not among the parameters checked.
        ZjUser user = new ZjUser("u1", "Ann", "http://img.example/a.png", 20, "dev-9");
        user.ext = "{\"vip\":1}";
        new ZjH5Ad(activity, user, this, "zj_pos_h5");
        WebView web = open();
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // Clearing the query compares only the page address.
        assertEquals("http://127.0.0.1:18080/media/h5.html", url.buildUpon().clearQuery().build().toString());
        // Joining with spaces lets one assertion check seven query values in order; ext arrives as
        // the raw JSON text.
        assertEquals("zj_app zj_pos_h5 u1 Ann 20 dev-9 {\"vip\":1}", String.join(" ", url.getQueryParameter("app_id"),
                url.getQueryParameter("pos_id"), url.getQueryParameter("user_id"), url.getQueryParameter("user_name"),
                url.getQueryParameter("user_integral"), url.getQueryParameter("device_id"), url.getQueryParameter("ext")));
        // Fetches the page from the running server and confirms it calls onIntegralExpend, the
        // call the bridge receives below.
        try (InputStream page = new URL(url.toString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("zjsdk.onIntegralExpend(n)"));
        }
        // These calls take the place of the page's script; the listener gets the trade id alone
        // and the expense together with the user.
        bridge(web).onZjAdTradeId("u1-7");
        bridge(web).onIntegralExpend(30);

        // The four-argument ZjUser has no device id, so the URL carries no device_id parameter.
        new ZjH5Ad(activity, new ZjUser("u2", "Bob", "", 0), this, "zj_pos_h5");
        web = open();
        url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("u2", url.getQueryParameter("user_id"));
        assertNull(url.getQueryParameter("device_id"));
        bridge(web).onGameExit();
        // The expense is reported for u1, the first page's user, and the exit for u2.
        assertEquals(List.of("tradeId u1-7", "expend u1 30", "exit u2"), events);
        // onGameExit finishes the H5 screen that hosts the WebView.
        assertTrue(((Activity) web.getContext()).isFinishing());
    }

    @Test
    public void missingPositionShowsItsToastAndOpensNothing() {
        // With no config for the position, only a toast appears and no screen is started.
        new ZjH5Ad(activity, new ZjUser("u1", "Ann", "", 0), this, "zj_pos_none");
        assertEquals("未找到广告位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void onDestoryPausesTheContent() {
        ZjH5Ad ad = new ZjH5Ad(activity, new ZjUser("u1", "Ann", "", 0), this, "zj_pos_h5");
        WebView web = open();
        // onDestory pauses the WebView of the screen it opened.
        ad.onDestory();
        assertTrue(shadowOf(web).wasOnPauseCalled());
    }

    /**
     * Every callback adds one line with its own prefix, but these tests assert only the tradeId,
     * expend and exit lines.
     */
    @Override
    public void onZjAdReward(ZjUser user, int integral) {
        events.add("reward " + user.userID + " " + integral);
    }

    @Override
    public void onZjAdReward(String reward) {
        events.add("reward " + reward);
    }

    @Override
    public void onZjAdLoaded(String content) {
        events.add("loaded " + content);
    }

    @Override
    public void onIntegralNotEnough(ZjUser user, int integral) {
        events.add("notEnough " + user.userID + " " + integral);
    }

    @Override
    public void onFinishTasks(ZjUser user, int tasks) {
        events.add("tasks " + user.userID + " " + tasks);
    }

    @Override
    public void onZjAdTradeId(String tradeId) {
        events.add("tradeId " + tradeId);
    }

    @Override
    public void onIntegralExpend(ZjUser user, int integral) {
        events.add("expend " + user.userID + " " + integral);
    }

    @Override
    public void onGameExit(ZjUser user) {
        events.add("exit " + user.userID);
    }

    @Override
    public void onZjAdClick() {
        events.add("click");
    }

    @Override
    public void onZjUserBehavior(String behavior) {
        events.add("behavior " + behavior);
    }
}
