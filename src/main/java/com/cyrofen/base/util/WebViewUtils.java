/*
 * Turns on scripts, DOM storage and page-to-width scaling for a platform WebView, and hides both
 * of its scroll bars.
 */
package com.cyrofen.base.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Common set-up of the app's plain web views.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    public static void initWebView(WebView webView) {
        // There is no null check, so the view must not be null.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }
}
