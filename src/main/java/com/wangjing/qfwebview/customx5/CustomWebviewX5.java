/*
 * Puts the Tencent X5 WebView behind IWebView, mirroring the system-engine adapter. getX5WebView
 * and getHitTestResult2X5 return this view's objects, while the android.webkit-typed methods
 * return null. Builder headers stored by setWebviewBuilderWithBuild are added to page loads, and
 * destroyWebView ends the view's life.
 */
package com.wangjing.qfwebview.customx5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import webcore.WebviewBuilder;
import webview.IWebView;

/**
 * The app's web view on the Tencent X5 engine (which runs on the system WebView when its core is
 * not installed).
 */
public class CustomWebviewX5 extends WebView implements IWebView {
    private Map<String, String> builderHeaders = new HashMap<>();

    public CustomWebviewX5(Context context) {
        super(context);
    }

    public CustomWebviewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getIView() {
        return this;
    }

    @Override
    public android.webkit.WebView getWebView() {
        // Null on this engine; callers reach the view through getX5WebView instead.
        return null;
    }

    @Override
    public WebView getX5WebView() {
        return this;
    }

    @Override
    public void setWebviewBuilderWithBuild(WebviewBuilder builder) {
        // Replaces any earlier headers outright; the builder then configures this view.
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
        // Caller headers override builder headers of the same name; neither map is altered.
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
        // Reads the page offset through getWebScrollY. This matches scrollToPosition, which
        // scrolls the inner view from getView when there is one.
        return getWebScrollY();
    }

    @Override
    public void scrollToPosition(int x, int y) {
        // getView gives the inner view that shows the page; when it is null, the wrapper itself
        // scrolls instead.
        View inner = getView();
        if (inner != null) {
            inner.scrollTo(x, y);
        } else {
            scrollTo(x, y);
        }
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
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, accept);
    }

    @Override
    public android.webkit.WebView.HitTestResult getHitTestResult2() {
        // Null on this engine; hit tests come from getHitTestResult2X5.
        return null;
    }

    @Override
    public HitTestResult getHitTestResult2X5() {
        return getHitTestResult();
    }

    @Override
    public void destroyWebView() {
        // Order matters: loading stops and the view leaves its parent before destroy frees the
        // engine. The view is unusable afterwards.
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
