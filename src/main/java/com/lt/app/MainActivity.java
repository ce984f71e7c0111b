/*
 * Hosts the page in a WebView and lets its script call plugin methods. Bridge, reached as
 * window.app, moves each call to the main thread; call looks the plugin up in App's map and
 * invokes a method taking (JSONObject, PluginHost, PayCallback) by reflection; PageCallback
 * returns each answer by running window.onNativeResult in the page. Plugin views sit in a
 * PluginLayout above the WebView and follow the activity's lifecycle through PluginViewContainer.
 * The page's file chooser goes to the first IFileChooser plugin, and its answer comes back through
 * onActivityResult.
 */
package com.lt.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.lt.app.views.PluginViewContainer;
import com.lt.app2_storage.R;
import com.lt.plugin.Callback2;
import com.lt.plugin.IFileChooser;
import com.lt.plugin.IScan;
import com.lt.plugin.ISupportChecker;
import com.lt.plugin.PayCallback;
import com.lt.plugin.PluginHost;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.PluginView;
import com.lt.plugin.ResultModel;
import com.widget.PluginLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The main screen: the start page in a WebView, the plugins' views over it, and the bridge that
 * takes the page's calls to plugin methods.
 */
public class MainActivity extends PluginHost {
    /**
     * Request code of the file-chooser result, kept apart from PluginHost's permission code 1001.
     */
    static final int REQUEST_FILE_CHOOSER = 1002;
    /**
     * Error code sent to the page for every failure that call finds itself, and for exceptions
     * from the invoked method.
     */
    static final int ERROR = -1;

    private final Gson gson = new Gson();
    /**
     * The same map App built, shared with it and keyed by the name the page uses; it must be set
     * before find or call runs.
     */
    private Map<String, Object> plugins;
    WebView webView;
    private PluginLayout pluginLayout;
    private final PluginViewContainer pluginViews = new PluginViewContainer();
    /**
     * The WebView's pending file-chooser answer, holding at most one; set when a plugin is asked
     * to choose and cleared once answered.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plugins = ((App) getApplication()).plugins;
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Bridge methods run on a WebView thread, not the main one, which is why Bridge posts each
        // call to the UI thread.
        webView.addJavascriptInterface(new Bridge(), "app");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                IFileChooser chooser = find(IFileChooser.class);
                // With no chooser plugin, false hands the request back to the WebView's default
                // handling; true promises the callback will be answered, here in onActivityResult.
                if (chooser == null) return false;
                filePathCallback = callback;
                boolean multiple = params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                // MODE_OPEN_MULTIPLE lets the plugin return any number of files
                // (Integer.MAX_VALUE); every other mode allows at most one.
                chooser.onActivityResult(MainActivity.this, multiple ? Integer.MAX_VALUE : 1, REQUEST_FILE_CHOOSER);
                return true;
            }
        });
        root.addView(webView);
        pluginLayout = new PluginLayout(this);
        root.addView(pluginLayout);
        setContentView(root);
        webView.loadUrl(getString(R.string.start_url));
        // Posted so each ISupportChecker plugin runs its check on the main thread after onCreate
        // has returned, in setting order.
        root.post(new Runnable() {
            @Override
            public void run() {
                for (Object plugin : plugins.values()) {
                    if (plugin instanceof ISupportChecker) {
                        ((ISupportChecker) plugin).isSupported(MainActivity.this);
                    }
                }
            }
        });
    }

    /**
     * The first plugin of that type in the map's setting order, or null; with two file choosers
     * only the first is ever used.
     */
    private <T> T find(Class<T> type) {
        for (Object plugin : plugins.values()) {
            if (type.isInstance(plugin)) return type.cast(plugin);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null filePathCallback means no chooser is pending, so the result goes on to PluginHost
        // as any other would.
        if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
            IFileChooser chooser = find(IFileChooser.class);
            // Any result but RESULT_OK answers null, which the WebView treats as a cancel; the
            // callback is cleared next because it may be answered only once.
            filePathCallback.onReceiveValue(resultCode == RESULT_OK ? chooser.parseUris(data) : null);
            filePathCallback = null;
            // Returning here skips PluginHost, so a plugin's activity-result callback does not see
            // this result.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addPluginView(PluginView view, ViewGroup.LayoutParams params) {
        pluginViews.addPlugin(view, pluginLayout, params);
    }

    @Override
    public void removePluginView(int id) {
        pluginViews.removePluginById(pluginLayout, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pluginViews.onResume();
    }

    @Override
    protected void onPause() {
        // Plugin views pause before the activity does and resume after it, mirroring the
        // activity's own order.
        pluginViews.onPause();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pluginViews.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Plugin views are taken off before the WebView is destroyed.
        pluginViews.removeAllPlugins(pluginLayout);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Calls plugin.method(params, host, callback) on the main thread; a call that can't be made
     * answers an error. A scan plugin's "scan" answers the text it read as the result's m.
     */
    void call(String plugin, String method, String params, final PayCallback callback) {
        Object target = plugins.get(plugin);
        // Unknown names and failures answer through the callback rather than throwing to the
        // Bridge.
        if (target == null) {
            callback.onError(ERROR, "unknown plugin: " + plugin);
            return;
        }
        if (target instanceof IScan && "scan".equals(method)) {
            ((IScan) target).scan(this, new Callback2<String>() {
                @Override
                public void onResult(String text) {
                    PluginUtils.sendResult(0, text, callback);
                }
            }, null);
            return;
        }
        JSONObject json;
        try {
            // Empty or null params become an empty object, so an invoked method never gets a null
            // JSONObject.
            json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
        } catch (JSONException e) {
            callback.onError(ERROR, "params are not JSON");
            return;
        }
        Method m;
        try {
            // The method must be public with exactly these three parameter types in this order;
            // inherited public methods count. For example app.call("pay", "wx", '{"a":1}', "7")
            // invokes target.wx({"a":1}, this, callback).
            m = target.getClass().getMethod(method, JSONObject.class, PluginHost.class, PayCallback.class);
        } catch (NoSuchMethodException e) {
            callback.onError(ERROR, "unknown method: " + plugin + "." + method);
            return;
        }
        try {
            m.invoke(target, json, this, callback);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // InvocationTargetException wraps what the plugin method threw; its cause's message
            // goes to the page, or "null" when it has none.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            callback.onError(ERROR, String.valueOf(cause.getMessage()));
        }
    }

    /**
     * The object that the page reaches as window.app.
     */
    class Bridge {
        @JavascriptInterface
        public void call(final String plugin, final String method, final String params, final String callbackId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.call(plugin, method, params, new PageCallback(callbackId));
                }
            });
        }
    }

    /**
     * Hands each result to the page's window.onNativeResult(id, {e, m, d}, keep).
     */
    private class PageCallback extends PayCallback {
        /**
         * Sent back quoted as a JavaScript string, so any characters in the id stay inside the
         * literal.
         */
        private final String id;

        PageCallback(String id) {
            this.id = id;
        }

        @Override
        public void onResult(ResultModel<?> result, boolean keep) {
            send(result, keep);
        }

        @Override
        public void notifyError(int code, String msg, boolean quiet) {
            // The quiet flag is not used: an error always ends the call by sending keep as false.
            ResultModel<Object> result = new ResultModel<>();
            result.e = code;
            result.m = msg;
            send(result, false);
        }

        private void send(final ResultModel<?> result, final boolean keep) {
            // Results may arrive from plugin threads, and evaluateJavascript must run on the UI
            // thread, hence the post.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For example an unknown plugin "x" with id "7" runs
                    // window.onNativeResult("7", {…"e":-1,"m":"unknown plugin: x"…}, false).
                    webView.evaluateJavascript("window.onNativeResult(" + JSONObject.quote(id) + ","
                            + gson.toJson(result) + "," + keep + ")", null);
                }
            });
        }
    }
}
