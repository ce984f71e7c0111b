/*
 * Drives the zj ad plugin the way the page does and checks both the direct replies and the ad
 * events that reach a kept listener. The Page shadow records every script evaluated in any WebView
 * into one static list. call invokes the bridge, idles the main looper, and reduces the first
 * reply for its id to a short "e m keep" string. sent turns recorded scripts back into JSON
 * argument arrays, and events keeps the "d" payloads sent to the "listener" id. setup needs the
 * local StubServer on port 18080 to be up before MainActivity is built, and it waits for the ad
 * config to load before any test runs.
 */
package com.lt.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zj.zjdsp.R;
import com.zj.zjsdk.ZjH5ContentActivity;
import com.zj.zjsdk.ad.ZjRewardVideoAdTest;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static com.zj.zjsdk.ad.FacadeTestSetup.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * As the page uses the zj plugin: window.app.call("zj", method, json, id) arrives at the main screen's
 * bridge, and every result reaches the page as window.onNativeResult(id, {e, m, d}, keep). The positions are the
 * app's (stubs/data/config.json), on a device with an id, with the stand-in server up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
@Config(shadows = ZjPluginTest.Page.class)
public class ZjPluginTest {
    /** The page's WebView: keeps every script the app runs in it. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        /**
         * Static so that the static helpers sent and events can read it; it is filled in
         * evaluation order.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // After recording, the call is handed on so ShadowWebView's own last-evaluated-script
            // tracking keeps working.
            super.evaluateJavascript(script, callback);
        }
    }

    private StubServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-1");
        // The server starts before the screen, because building MainActivity begins fetching the
        // ad config from it.
        server = StubServer.start(18080);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ad calls need their positions' config, so setup waits until the reward position's
        // RewardVideoAD entry has arrived.
        assertTrue(await(() -> ZjSdkConfig.instance().getAdConfig("zj_pos_reward", "RewardVideoAD") != null));
    }

    @After
    public void stop() {
        // Frees port 18080 so the next test can start its own server.
        server.stop();
    }

    /** The page's call; answers what the page was sent for it first, as "e m keep". */
    private String call(String method, String params, String id) throws Exception {
        ((MainActivity.Bridge) shadowOf(activity.webView).getJavascriptInterface("app")).call("zj", method, params, id);
        // Runs the bridge work that was posted to the main thread, so the reply script is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray sent = sent(id).get(0);
        // Missing e or m fall back to 0 and "". For example, a reply {"e":0} with keep true gives
        // "0  true", with two spaces.
        return sent.getJSONObject(1).optInt("e") + " " + sent.getJSONObject(1).optString("m") + " " + sent.get(2);
    }

    /** The page's results for id, each as [id, result, keep]. */
    private static List<JSONArray> sent(String id) throws Exception {
        List<JSONArray> sent = new ArrayList<>();
        for (String script : Page.scripts) {
            // Removes the "window.onNativeResult(" prefix and the closing parenthesis and wraps
            // the rest in brackets. For example, window.onNativeResult("3",{"e":0,"m":""},false)
            // becomes ["3",{"e":0,"m":""},false]. Any recorded script in another form throws
            // JSONException here.
            JSONArray args = new JSONArray("[" + script.substring("window.onNativeResult(".length(), script.length() - 1) + "]");
            // Keeps only this id's replies, in the order they were evaluated.
            if (args.getString(0).equals(id)) sent.add(args);
        }
        return sent;
    }

    /** The ad events that the page's listener got, as "type/action/message". */
    private static List<String> events() throws Exception {
        List<String> events = new ArrayList<>();
        for (JSONArray result : sent("listener")) {
            // Replies without a "d" object, such as setListener's own answer, carry no event and
            // are skipped.
            JSONObject d = result.getJSONObject(1).optJSONObject("d");
            if (d != null) events.add(d.getString("type") + "/" + d.getString("action") + "/" + d.getString("message"));
        }
        return events;
    }

    private static void awaitEvent(String event) throws Exception {
        assertTrue(await(() -> {
            try {
                return events().contains(event);
            } catch (Exception e) {
                // The polling lambda cannot throw checked exceptions, so JSON failures are
                // rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }));
    }

    @Test
    public void eachAdCallBringsItsAdAndItsEventsReachTheListenerUntilItIsRemoved() throws Exception {
        // setListener replies with keep true, so the listener id stays valid for the events that
        // come later.
        assertEquals("0  true", call("setListener", "{}", "listener"));

        // Each ad call answers at once with e 0 and keep false; the ad itself is then awaited
        // through its events.
        assertEquals("0  false", call("interstitial", "{\"posId\":\"zj_pos_interstitial\"}", "1"));
        awaitEvent("Interstitial/onZjAdShow/");
        // The interstitial is closed with its close button, so that its closed event is sent
        // before the next ad starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.zj_button_close).performClick();

        assertEquals("0  false", call("rewardVideo", "{\"posId\":\"zj_pos_reward\",\"userId\":\"u1\",\"rewardName\":\"coins\","
                + "\"rewardAmount\":10}", "2"));
        awaitEvent("RewardVideo/onZjAdVideoCached/");
        ZjRewardVideoAdTest.playToTheEndAndClose(activity);

        assertEquals("0  false", call("fullScreenVideo", "{\"posId\":\"zj_pos_fullscreen\"}", "3"));
        awaitEvent("FullScreenVideo/onZjAdShow/");
        // Moves the main looper clock on 5 s before clicking the dialog's view tagged "close".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close").performClick();

        assertEquals("0  false", call("h5", "{\"posId\":\"zj_pos_h5\",\"user\":{\"userID\":\"u1\",\"userName\":\"Ann\","
                + "\"userAvatar\":\"\",\"userIntegral\":20}}", "4"));
        // The h5 call starts ZjH5ContentActivity; building it from that intent gives the WebView
        // that holds the "zjsdk" interface.
        Activity h5 = Robolectric.buildActivity(ZjH5ContentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView content = (WebView) ((ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        ((ZjH5ContentActivity.Bridge) shadowOf(content).getJavascriptInterface("zjsdk")).onIntegralExpend(30);

        List<String> events = events();
        // The trade-id event carries an id that changes between runs, so it is matched by pattern:
        // a token without spaces, then the position, then false.
        assertTrue(events.get(3), events.get(3).matches("RewardVideo/onZjAdTradeId/\\S+,zj_pos_reward,false"));
        // Order as the listener received it; for example, the interstitial's show event arrives
        // before its loaded event.
        assertEquals(Arrays.asList("Interstitial/onZjAdShow/", "Interstitial/onZjAdLoaded/", "Interstitial/onZjAdClosed/",
                events.get(3), "RewardVideo/onZjAdExpose/", "RewardVideo/onZjAdLoaded/zj_reward",
                "RewardVideo/onZjAdVideoCached/", "RewardVideo/onZjAdShow/", "RewardVideo/onZjAdReward/zj_reward",
                "RewardVideo/onZjAdVideoComplete/", "RewardVideo/onZjAdClose/", "FullScreenVideo/onZjAdLoaded/",
                "FullScreenVideo/onZjAdVideoCached/", "FullScreenVideo/onZjAdShow/", "FullScreenVideo/onZjAdVideoComplete/",
                "FullScreenVideo/onZjAdClosed/", "H5/onIntegralExpend/30"), events);

        assertEquals("0  false", call("removeListener", "{}", "5"));
        // The current dialog is kept so the wait below can tell when the new interstitial has
        // appeared.
        Dialog shown = ShadowDialog.getLatestDialog();
        call("interstitial", "{\"posId\":\"zj_pos_interstitial\"}", "6");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != shown));
        // No new listener events were sent after removeListener, even though the ad was shown.
        assertEquals(events, events());
    }
}
