/*
 * Decides by getX5WebView alone: a null view, or one whose X5 view is null, counts as system.
 */
package x5check;

import webview.IWebView;

/**
 * Tells whether a web view runs on the Tencent X5 engine rather than the system WebView.
 */
public final class X5Checker {

    private X5Checker() {
    }

    public static boolean isX5(IWebView webView) {
        return webView != null && webView.getX5WebView() != null;
    }
}
