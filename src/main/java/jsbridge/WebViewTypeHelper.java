/*
 * Calls a view X5 only when getX5WebView() returns a view; a null IWebView counts as a system one.
 */
package jsbridge;

import webview.IWebView;

/**
 * Which engine a web view uses.
 */
public class WebViewTypeHelper {

    /**
     * True for a Tencent X5 web view, false for the system WebView.
     */
    public static boolean isX5(IWebView webView) {
        return webView != null && webView.getX5WebView() != null;
    }
}
