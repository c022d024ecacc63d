/*
 * Applies one set of web settings to either a platform WebView or an X5 WebView, with the two
 * methods mirroring each other step for step. The text zoom is read from FontSizeUtils each time a
 * view is set up.
 */
package com.cyrofen.base.util;

import android.os.Build;
import android.webkit.WebSettings;

/**
 * The settings every thread page's web view gets, for the system and the X5 engine: scripts and
 * storage on, pages scaled to the view, mixed content allowed, and the user's text size.
 */
public final class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    public static void setupSystem(android.webkit.WebView webView) {
        // A null view is ignored instead of failing on getSettings.
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Read only at setup, so a later change of the text size reaches only views that are set
        // up after it.
        settings.setTextZoom(FontSizeUtils.getTextZoom());
        // setMixedContentMode exists only from API 21 (Lollipop), so older systems keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    public static void setupX5(com.tencent.smtt.sdk.WebView webView) {
        if (webView == null) {
            return;
        }
        com.tencent.smtt.sdk.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(FontSizeUtils.getTextZoom());
        // X5's settings take the platform constant here, with no version check.
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
