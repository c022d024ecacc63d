/*
 * Forwards to WebViewTypeHelper.isX5(), so the answer is the same for the same view, including
 * false for null.
 */
package jsbridge;

import webview.IWebView;

/**
 * Which engine an embedded tab's web view uses.
 */
public class WebViewType {

    /**
     * True for a Tencent X5 web view, false for the system WebView.
     */
    public static boolean isX5(IWebView webView) {
        return WebViewTypeHelper.isX5(webView);
    }
}
