/*
 * Applies WebViewConfigurator's shared settings to the web tabs' platform or X5 views, so they
 * match the other configured web views.
 */
package com.cyrofen.base.util;

import android.webkit.WebView;

/**
 * Settings of the embedded web tabs' web views; the same as the web screen's.
 */
public class WebViewSettingsUtil {

    public static void applySettings(WebView webView) {
        WebViewConfigurator.configureSystem(webView);
    }

    public static void applyX5Settings(com.tencent.smtt.sdk.WebView webView) {
        WebViewConfigurator.configureX5(webView);
    }
}
