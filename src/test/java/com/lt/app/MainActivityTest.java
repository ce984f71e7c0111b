/*
 * Robolectric tests of MainActivity, with its application loaded lazily. Each test gets a fixed
 * device id, a stub server on port 18080 and an activity carried through setup, and the server is
 * stopped afterwards. The tests drive the page's JavaScript bridge and read back what the activity
 * evaluated in the WebView. They also hand the WebView's file chooser a result and follow plugin
 * views through the activity's lifecycle. Helpers turn the last evaluated script into JSON and
 * record the chooser's answers.
 */
package com.lt.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lt.plugin.CommonUtils;
import com.lt.plugin.PayCallback;
import com.lt.plugin.PluginHost;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.PluginView;
import com.lt.plugin.picker.PPicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private StubServer server;

    @Before
    public void start() throws Exception {
        // Set before the activity is built, so anything that reads ANDROID_ID during setup sees
        // device-1.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "device-1");
        // Started before the activity is built and stopped after each test, so every test starts
        // with port 18080 free.
        server = StubServer.start(18080);
        // setup carries the activity through create, start and resume until it is visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The README's start command: the app as it starts, and what its screen holds. */
    @Test
    public void startShowsThePageWithTheBridge() {
        App app = (App) activity.getApplication();
        // The application keeps its plugins by name, and the one under picker must be a PPicker.
        assertTrue(app.plugins.get("picker") instanceof PPicker);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        // The page reaches native code through the object exposed as app.
        assertTrue(web.getJavascriptInterface("app") instanceof MainActivity.Bridge);
        System.out.println("MainActivity shows:");
        // Prints the tree under the WebView's parent for reading in the test output; nothing is
        // asserted on it.
        print((View) activity.webView.getParent(), "  ");
    }

    /**
     * Depth-first dump that indents two more spaces per level; a WebView line also shows the URL
     * it last loaded.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName()
                + (view instanceof WebView ? " " + shadowOf((WebView) view).getLastLoadedUrl() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    public static class EchoPlugin {
        PayCallback listener;

        /**
         * Keeps the callback so the test can send later results through it; the final true keeps
         * the call open on the page side.
         */
        public void echo(JSONObject params, PluginHost host, PayCallback callback) {
            listener = callback;
            PluginUtils.sendResult(0, params.optString("text"), callback, true);
        }
    }

    /** What the page was last sent, as {id, result, keep}. */
    private JSONObject sent() throws Exception {
        // Idling the main looper runs any posted work first, so the last evaluated script is the
        // newest result.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("window.onNativeResult(") && js.endsWith(")"));
        // Wrapping the argument text in brackets parses it as a JSON array, e.g.
        // window.onNativeResult("7",{"e":0},true) gives ["7",{"e":0},true], whose three items
        // become id, result and keep.
        JSONArray args = new JSONArray("[" + js.substring("window.onNativeResult(".length(), js.length() - 1) + "]");
        return new JSONObject().put("id", args.get(0)).put("result", args.get(1)).put("keep", args.get(2));
    }

    /**
     * Calls the bridge as the page would, always with call id 7, and returns the result it sent
     * back as a string.
     */
    private String pageCall(String plugin, String method, String params) throws Exception {
        ((MainActivity.Bridge) shadowOf(activity.webView).getJavascriptInterface("app")).call(plugin, method, params, "7");
        return sent().toString();
    }

    @Test
    public void pageCallReachesThePluginAndItsResultsReachThePage() throws Exception {
        EchoPlugin echo = new EchoPlugin();
        ((App) activity.getApplication()).plugins.put("echo", echo);
        // A plain result carries e as the code and m as the message; keep is true because the
        // plugin passed true.
        assertEquals("{\"id\":\"7\",\"result\":{\"e\":0,\"m\":\"hi\"},\"keep\":true}", pageCall("echo", "echo", "{\"text\":\"hi\"}"));

        // A typed result with parameters goes out under d, holding type, action and message, with
        // the same id and still kept open.
        PluginUtils.sendResult("Interstitial", CommonUtils.newParams(2).put("action", "onZjAdShow").put("message", "").build(), echo.listener);
        JSONObject event = sent();
        assertEquals("7", event.getString("id"));
        assertTrue(event.getBoolean("keep"));
        JSONObject data = event.getJSONObject("result").getJSONObject("d");
        assertEquals("Interstitial/onZjAdShow/", data.getString("type") + "/" + data.getString("action") + "/" + data.getString("message"));

        // This result closes the call: keep comes back false.
        PluginUtils.sendResult(2, "failed", echo.listener);
        assertEquals("{\"id\":\"7\",\"result\":{\"e\":2,\"m\":\"failed\"},\"keep\":false}", sent().toString());
    }

    @Test
    public void callsThatCannotBeMadeAnswerAnError() throws Exception {
        ((App) activity.getApplication()).plugins.put("echo", new EchoPlugin());
        // An unknown plugin, an unknown method and unparsable params each come back as code -1
        // with keep false.
        assertEquals("{\"id\":\"7\",\"result\":{\"e\":-1,\"m\":\"unknown plugin: nope\"},\"keep\":false}", pageCall("nope", "echo", "{}"));
        assertEquals("{\"id\":\"7\",\"result\":{\"e\":-1,\"m\":\"unknown method: echo.nope\"},\"keep\":false}", pageCall("echo", "nope", "{}"));
        assertEquals("{\"id\":\"7\",\"result\":{\"e\":-1,\"m\":\"params are not JSON\"},\"keep\":false}", pageCall("echo", "echo", "[1"));
        // Each of these zj methods rejects an empty params object with code 1 and missing params.
        for (String method : new String[]{"rewardVideo", "interstitial", "fullScreenVideo", "h5"}) {
            assertEquals("{\"id\":\"7\",\"result\":{\"e\":1,\"m\":\"missing params\"},\"keep\":false}", pageCall("zj", method, "{}"));
        }
    }

    /**
     * A minimal FileChooserParams: only the mode varies, accept types ask for images, and the
     * remaining getters return null or false.
     */
    private static class Params extends WebChromeClient.FileChooserParams {
        final int mode;

        Params(int mode) {
            this.mode = mode;
        }

        @Override public int getMode() { return mode; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return null; }
    }

    /**
     * Each chooser answer is appended, so the result of the nth openFileInput in a test sits at
     * index n.
     */
    private final List<Uri[]> chosen = new ArrayList<>();

    /** The page's file input as the WebView hands it over; returns the chooser that was launched. */
    private Intent openFileInput(int mode) {
        WebChromeClient client = shadowOf(activity.webView).getWebChromeClient();
        // onShowFileChooser must return true, taking the callback that the result is later
        // delivered to.
        assertTrue(client.onShowFileChooser(activity.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen.add(value);
            }
        }, new Params(mode)));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The chooser is started for a result with the activity's file request code, as a
        // GET_CONTENT for images.
        assertEquals(MainActivity.REQUEST_FILE_CHOOSER, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        return started.intent;
    }

    @Test
    public void fileInputGetsTheChosenImages() {
        Intent chooser = openFileInput(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
        // Multiple mode asks the chooser to allow several picks.
        assertTrue(chooser.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri a = Uri.parse("content://media/images/1"), b = Uri.parse("content://media/images/2");
        Intent result = new Intent();
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        result.setClipData(clip);
        // Two items in the clip data come back as a two-element array, in clip order.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, result);
        assertArrayEquals(new Uri[]{a, b}, chosen.get(0));

        chooser = openFileInput(WebChromeClient.FileChooserParams.MODE_OPEN);
        // Single mode does not set the extra at all.
        assertTrue(!chooser.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        result = new Intent();
        result.setClipData(ClipData.newRawUri("", a));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, result);
        assertArrayEquals(new Uri[]{a}, chosen.get(1));

        chooser = openFileInput(WebChromeClient.FileChooserParams.MODE_OPEN);
        // A cancelled pick still answers the callback, with null; the third entry proves that the
        // callback ran.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(chosen.get(2));
    }

    /**
     * A PluginView that logs each lifecycle call with its id, so the order across views can be
     * asserted.
     */
    static class RecordingView implements PluginView {
        final int id;
        final View view;
        final List<String> log;

        RecordingView(int id, View view, List<String> log) {
            this.id = id;
            this.view = view;
            this.log = log;
        }

        @Override public View getView() { return view; }
        @Override public int getId() { return id; }
        @Override public void setDisplayMode(int m) { }
        @Override public void onResume() { log.add("resume " + id); }
        @Override public void onPause() { log.add("pause " + id); }
        @Override public void onDestroy() { log.add("destroy " + id); }
        @Override public void onConfigurationChanged(Configuration c) { log.add("config " + id); }
    }

    /** A plugin puts its views over the page through its host, and takes one away by its id. */
    @Test
    public void pluginViewsFollowTheScreen() {
        List<String> log = new ArrayList<>();
        PluginHost host = activity;
        View[] views = new View[3];
        for (int id = 1; id <= 3; id++) {
            views[id - 1] = new View(activity);
            // Each view is added with a 10 by 10 layout, and all three end up in one shared
            // layout.
            host.addPluginView(new RecordingView(id, views[id - 1], log), new ViewGroup.LayoutParams(10, 10));
        }
        ViewGroup layout = (ViewGroup) views[0].getParent();
        ViewGroup root = (ViewGroup) activity.webView.getParent();
        // The plugin layout comes after the WebView in the root, so it draws over the page.
        assertTrue(root.indexOfChild(layout) > root.indexOfChild(activity.webView));
        assertEquals(3, layout.getChildCount());
        // Pause, resume and configuration changes reach every view, in the order the views were
        // added.
        controller.pause().resume();
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertEquals("[pause 1, pause 2, pause 3, resume 1, resume 2, resume 3, config 1, config 2, config 3]", log.toString());

        log.clear();
        host.removePluginView(2);
        // Removing by id pauses and then destroys only that view and detaches it, taking the
        // layout from 3 children down to 2.
        assertEquals("[pause 2, destroy 2]", log.toString());
        assertEquals(2, layout.getChildCount());
        assertNull(views[1].getParent());

        log.clear();
        controller.pause().stop().destroy();
        // The activity's pause reaches views 1 and 3; its destroy then pauses and destroys each of
        // them again, in the order they were added, and empties the layout.
        assertEquals("[pause 1, pause 3, pause 1, destroy 1, pause 3, destroy 3]", log.toString());
        assertEquals(0, layout.getChildCount());
    }
}
