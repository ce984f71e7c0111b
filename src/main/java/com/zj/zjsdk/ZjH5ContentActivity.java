/*
 * Shows one H5 page in a WebView and relays the page's JavaScript calls to the ZjH5ContentListener
 * held by ZjSdkManager. onCreate copies the listener and user from the manager and registers its
 * WebView as h5Content, so the manager's onPause can reach it. onDestroy clears that field only if
 * it still points to this activity's WebView, then destroys the view. Each Bridge call hops to the
 * UI thread before reaching the listener, and adds the stored user where the listener's method
 * takes one.
 */
package com.zj.zjsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 content opened by ZjSdkManager.playGame (extra "url"): the page reports through the JavaScript
 * object "zjsdk" (Bridge) to the listener that playGame was given.
 */
public class ZjH5ContentActivity extends Activity {
    private WebView webView;
    private ZjH5ContentListener listener;
    private ZjUser user;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZjSdkManager manager = ZjSdkManager.instance();
        // The listener and user are read once, so a later playGame with another listener does not
        // redirect this page's reports.
        listener = manager.h5Listener;
        user = manager.h5User;
        webView = new WebView(this);
        manager.h5Content = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // JavaScript has to be enabled for the page to call "zjsdk". From API 17 on, only methods
        // marked @JavascriptInterface are visible to the page.
        webView.addJavascriptInterface(new Bridge(), "zjsdk");
        setContentView(webView);
        // The URL is the "url" extra that playGame built, with the user's query parameters already
        // attached.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        ZjSdkManager manager = ZjSdkManager.instance();
        // The identity check keeps a newer activity's WebView registered when an older activity is
        // destroyed after it.
        if (manager.h5Content == webView) manager.h5Content = null;
        webView.destroy();
        super.onDestroy();
    }

    /**
     * The page's reports, handed on to the listener on the main thread.
     */
    public class Bridge {
        @JavascriptInterface
        public void onZjAdReward(int integral) {
            // JavaScript calls arrive on the WebView's bridge thread. runOnUiThread moves each
            // listener call to the main thread.
            runOnUiThread(() -> listener.onZjAdReward(user, integral));
        }

        @JavascriptInterface
        public void onZjAdRewardInfo(String reward) {
            runOnUiThread(() -> listener.onZjAdReward(reward));
        }

        @JavascriptInterface
        public void onZjAdLoaded(String content) {
            runOnUiThread(() -> listener.onZjAdLoaded(content));
        }

        @JavascriptInterface
        public void onIntegralNotEnough(int integral) {
            runOnUiThread(() -> listener.onIntegralNotEnough(user, integral));
        }

        @JavascriptInterface
        public void onFinishTasks(int tasks) {
            runOnUiThread(() -> listener.onFinishTasks(user, tasks));
        }

        @JavascriptInterface
        public void onZjAdTradeId(String tradeId) {
            runOnUiThread(() -> listener.onZjAdTradeId(tradeId));
        }

        @JavascriptInterface
        public void onIntegralExpend(int integral) {
            runOnUiThread(() -> listener.onIntegralExpend(user, integral));
        }

        @JavascriptInterface
        public void onGameExit() {
            runOnUiThread(() -> {
                listener.onGameExit(user);
                // The listener hears the exit before the activity finishes.
                finish();
            });
        }

        @JavascriptInterface
        public void onZjAdClick() {
            runOnUiThread(() -> listener.onZjAdClick());
        }

        @JavascriptInterface
        public void onZjUserBehavior(String behavior) {
            runOnUiThread(() -> listener.onZjUserBehavior(behavior));
        }
    }
}
