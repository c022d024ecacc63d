/*
 * Gives the map screen's web views the shared settings by delegating each kind of view to
 * WebViewConfigurator, so a change there applies here too.
 */
package com.cyrofen.base.util;

import android.webkit.WebView;

/**
 * The settings of the map screen's web view, the same as every web view of the app
 * (WebViewConfigurator).
 */
public final class WebViewConfigUtil {

    private WebViewConfigUtil() {
    }

    public static void configWebView(WebView webView) {
        WebViewConfigurator.configureSystem(webView);
    }

    public static void configX5WebView(com.tencent.smtt.sdk.WebView webView) {
        WebViewConfigurator.configureX5(webView);
    }
}
