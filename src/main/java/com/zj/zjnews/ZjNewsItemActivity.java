/*
 * Shows one news article in a WebView, with an optional banner ad below it. onCreate configures
 * the WebView settings and attaches the clients from WebViewHelper. It loads the intent's "url"
 * only when its scheme is http or https, then loads the banner if ZjUtilsId.bannerId is set. The
 * back key and the up button both step back through WebView history first. onDestroy blanks the
 * WebView, detaches it and destroys it.
 */
package com.zj.zjnews;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;

import java.util.HashMap;

public class ZjNewsItemActivity extends AppCompatActivity {
    private static final String TAG = ZjNewsItemActivity.class.getSimpleName();
    ZjBannerAd bannerAd;
    ViewGroup bannerContainer;
    boolean goingBack = false;
    private WebView webView;

    private void loadBannerAd() {
        Log.d("test", "ZjUtilsId.bannerId=" + ZjUtilsId.bannerId);
        // The id comes from the static field filled by ZjNewsFragmentActivity; a null or empty id
        // means no banner.
        if (!TextUtils.isEmpty(ZjUtilsId.bannerId)) {
            this.bannerAd = new ZjBannerAd(this, ZjUtilsId.bannerId, new ZjBannerAdListener() {

                @Override
                public final void onZjAdClicked() {
                    Log.d("test", "onZjAdClicked");
                }

                @Override
                public final void onZjAdClosed() {
                    Log.d("test", "onZjAdClosed");
                }

                @Override
                public final void onZjAdError(ZjAdError zjAdError) {
                    Log.d("test", "onZjAdError.error" + zjAdError.getErrorMsg());
                }

                @Override
                public final void onZjAdLoaded() {
                    Log.d("test", "onZjAdLoaded");
                }

                @Override
                public final void onZjAdShow() {
                    Log.d("test", "onZjAdShow");
                }
            });
            // bannerContainer is looked up in onCreate before loadBannerAd is called, so the ad
            // gets the layout's container.
            this.bannerAd.setBannerContainer(this.bannerContainer);
            this.bannerAd.setRefresh(0);
            this.bannerAd.loadAD();
        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * true means keep the activity; false finishes it.
     */
    private void finishIfNotBack(boolean back) {
        if (!back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.zj_news_item_page);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            setTitle("资讯");
        }
        this.webView = (WebView) findViewById(R.id.zj_webView_news_item);
        // The helper receives the activity and the WebView before its clients are attached below.
        WebViewHelper webViewHelper = new WebViewHelper();
        WebView view = this.webView;
        webViewHelper.activity = this;
        webViewHelper.webView = view;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // The app cache settings left the SDK in API 33: set where the device's WebView has them.
        try {
            // 8388608 bytes is 8 MB. ReflectiveOperationException covers both a missing method and
            // a failed invoke, and a failure on any call skips the calls after it.
            WebSettings.class.getMethod("setAppCacheMaxSize", long.class).invoke(settings, 8388608L);
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);
            WebSettings.class.getMethod("setAppCachePath", String.class).invoke(settings, getApplication().getCacheDir().getAbsolutePath());
        } catch (ReflectiveOperationException e) {
            Log.d(TAG, "no app cache: " + e);
        }
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        // Pages are always fetched from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, http resources on an https page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        view.setWebChromeClient(webViewHelper.webChromeClient);
        view.setWebViewClient(webViewHelper.webViewClient);
        this.bannerContainer = (ViewGroup) findViewById(R.id.zj_bannerContainer);
        Intent intent = getIntent();
        // Anything that is not a web URL is never loaded, so the page stays blank, but the banner
        // still loads below.
        if (intent != null && isWebUrl(intent.getStringExtra("url"))) {
            String url = intent.getStringExtra("url");
            HashMap<String, String> headers = new HashMap<>();
            // The article URL is sent as its own Referer header.
            headers.put("Referer", url);
            this.webView.loadUrl(url, headers);
        }
        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        if (this.webView != null) {
            // Loading empty content first stops the current page before the view is detached and
            // destroyed.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            // The field is nulled so the null check skips this cleanup if it runs again.
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first. Other keys, or
        // Back with no history, go to default handling, and passing true never finishes here.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            finishIfNotBack(true);
            return super.onKeyDown(keyCode, event);
        }
        // The history step is handled here and true consumes the key, so the activity stays open.
        this.goingBack = true;
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled here; other items go to default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.webView.canGoBack()) {
            this.goingBack = true;
            this.webView.goBack();
            return true;
        }
        // With no history left, passing false makes finishIfNotBack close the activity.
        finishIfNotBack(false);
        return true;
    }
}
