/*
 * Screens configure a view once through setWebviewBuilderWithBuild, then load, script and navigate
 * it through these calls whatever the engine. Values that differ by engine, such as the two
 * hit-test result types, get separate getters. Callers pick one by checking which underlying view
 * is non-null, as X5Checker.isX5 does.
 */
package webview;

import android.view.View;

import java.util.Map;

import webcore.WebviewBuilder;

/**
 * One web view of the app, whichever engine is behind it: the system WebView
 * (getWebView() is non-null) or the Tencent X5 WebView (getX5WebView() is non-null). Screens talk
 * to it through these calls only.
 */
public interface IWebView {

    /** The view to put into a layout. */
    View getIView();

    /** The system WebView behind this one, or null for an X5 view. */
    android.webkit.WebView getWebView();

    /** The X5 WebView behind this one, or null for a system view. */
    com.tencent.smtt.sdk.WebView getX5WebView();

    /** Applies the builder's settings, JS interfaces and callbacks to this view. */
    void setWebviewBuilderWithBuild(WebviewBuilder builder);

    /** Loads url with the headers the builder gave, if any. */
    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void loadUrlWithHeaders(String url, Map<String, String> headers);

    void loadData(String data, String mimeType, String encoding);

    /**
     * In the standard WebView meaning, baseUrl resolves relative links inside data and historyUrl
     * is what the history entry records.
     */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    /** Runs a script in the page (no result). */
    void evaluateJavascript(String script);

    String getUrl2();

    String getTitle2();

    int getScrollY2();

    void scrollToPosition(int x, int y);

    String getUserAgentString();

    void setUserAgentString(String userAgent);

    void setAcceptThirdPartyCookies(boolean accept);

    /**
     * System WebView hit-test type; the X5 engine's result has its own getter below, since the two
     * engines use different HitTestResult classes.
     */
    android.webkit.WebView.HitTestResult getHitTestResult2();

    com.tencent.smtt.sdk.WebView.HitTestResult getHitTestResult2X5();

    boolean canGoBack();

    void goBack();

    void reload();

    /** Stops loading and releases the view. */
    void destroy();

    /** Removes the view from its parent first, then destroys it. */
    void destroyWebView();
}
