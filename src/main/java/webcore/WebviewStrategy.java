/*
 * Keeps one IWebView fixed at construction; getIWebView and getWebview both return that same
 * instance, null included if null was passed.
 */
package webcore;

import webview.IWebView;

/**
 * Holds the web view a screen chose (X5 or system) so the screen builds it once.
 */
public class WebviewStrategy {
    private final IWebView webView;

    public WebviewStrategy(IWebView webView) {
        this.webView = webView;
    }

    public IWebView getIWebView() {
        return webView;
    }

    public IWebView getWebview() {
        return webView;
    }
}
