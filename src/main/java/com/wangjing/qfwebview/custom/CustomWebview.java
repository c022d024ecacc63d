/*
 * Adapts the platform WebView to IWebView so callers can drive it without knowing the engine. The
 * X5-typed methods return null and the rest delegate to WebView. A WebviewBuilder supplies headers
 * through setWebviewBuilderWithBuild, and both loadUrl overloads add them to page loads.
 */
package com.wangjing.qfwebview.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import webcore.WebviewBuilder;
import webview.IWebView;

/**
 * The app's web view on the system WebView engine.
 */
public class CustomWebview extends WebView implements IWebView {
    /**
     * Starts empty so loadUrl works before any builder is applied. Each setWebviewBuilderWithBuild
     * call replaces it rather than merging into it.
     */
    private Map<String, String> builderHeaders = new HashMap<>();

    public CustomWebview(Context context) {
        super(context);
    }

    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getIView() {
        return this;
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public com.tencent.smtt.sdk.WebView getX5WebView() {
        // Always null here, so callers must choose between getWebView and getX5WebView by engine.
        return null;
    }

    @Override
    public void setWebviewBuilderWithBuild(WebviewBuilder builder) {
        builderHeaders = builder.getHeaders();
        builder.applyTo(this);
    }

    @Override
    public void loadUrl(String url) {
        // Scripts ("javascript:...") go without headers; pages get the builder's headers.
        if (url != null && !url.startsWith("javascript:") && !builderHeaders.isEmpty()) {
            super.loadUrl(url, builderHeaders);
        } else {
            // Reached for scripts, a null url, or when no builder headers are set.
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // Copies the builder headers first so the caller's wins on a clash: builder {A:1, B:2}
        // plus call {B:3} sends {A:1, B:3}. The stored map itself is not changed.
        Map<String, String> all = new HashMap<>(builderHeaders);
        if (headers != null) {
            all.putAll(headers);
        }
        super.loadUrl(url, all);
    }

    @Override
    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        loadUrl(url, headers);
    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public String getUrl2() {
        return getUrl();
    }

    @Override
    public String getTitle2() {
        return getTitle();
    }

    @Override
    public int getScrollY2() {
        return getScrollY();
    }

    @Override
    public void scrollToPosition(int x, int y) {
        scrollTo(x, y);
    }

    @Override
    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    @Override
    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        // Third-party cookie acceptance is set for this one WebView through the process-wide
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    @Override
    public HitTestResult getHitTestResult2() {
        return getHitTestResult();
    }

    @Override
    public com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult2X5() {
        return null;
    }

    @Override
    public void destroyWebView() {
        // Loading stops and the view leaves its parent before destroy frees the engine, since a
        // WebView should be removed from the view tree first. The view cannot be used after this.
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
