/*
 * Shows an ad's landing page. The ad item arrives serialized as the "adData" extra, and its
 * clickAction.page loads in a JavaScript-enabled WebView. Page-open and page-close events are
 * reported for that item when the screen is created and destroyed. Back walks the WebView's
 * history before leaving.
 */
package com.zj.zjdsp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjdsp.c.data.AdItemData;
import com.zj.zjdsp.event.EventReporter;

/**
 * 落地页：打开广告（extra "adData"）点击动作中的页面
 */
public class ZjDspPageActivity extends Activity {
    private WebView webView;
    private AdItemData adItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adItem = (AdItemData) getIntent().getSerializableExtra("adData");
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(adItem.clickAction.page);
        EventReporter.report(adItem, EventReporter.EVENT_PAGE_OPEN);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventReporter.report(adItem, EventReporter.EVENT_PAGE_CLOSE);
        webView.destroy();
        super.onDestroy();
    }
}
