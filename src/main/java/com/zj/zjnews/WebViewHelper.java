package com.zj.zjnews;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The article screen's WebView with its clients: pages and their links open in the WebView.
 */
public class WebViewHelper {
    public Activity activity;
    public WebView webView;
    public WebChromeClient webChromeClient = new WebChromeClient();
    public WebViewClient webViewClient = new WebViewClient();
}
