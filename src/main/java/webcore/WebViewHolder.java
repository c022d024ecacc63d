/*
 * Wraps one IWebView given at construction; the reference cannot be replaced afterwards.
 */
package webcore;

import webview.IWebView;

/**
 * Holds an embedded tab's web view.
 */
public class WebViewHolder {

    private final IWebView webView;

    public WebViewHolder(IWebView webView) {
        this.webView = webView;
    }

    public IWebView getWebView() {
        return webView;
    }
}
