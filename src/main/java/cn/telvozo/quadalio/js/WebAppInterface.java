package cn.telvozo.quadalio.js;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.telvozo.quadalio.R;
import webview.IWebView;

/**
 * The bridge object a page reaches as window.QFH5 / window.QFNew. It knows its screen, its web
 * view and the page tag that the events it causes carry, so that only that page's screen answers
 * them. isInWhiteList() tells whether the page may use the upload bridge.
 */
public class WebAppInterface {
    private final Activity activity;
    private final IWebView webView;
    /** True when the page lives in a web screen, false in a thread (post) screen. */
    private final boolean fromWebScreen;
    /** The thread id of a post screen, "" otherwise. */
    private final String postId;
    private final int topBarMode;
    private final int topBarHeight;
    private String tag = "";

    public WebAppInterface(Activity activity, IWebView webView, boolean fromWebScreen, int topBarMode, int topBarHeight) {
        this(activity, webView, fromWebScreen, "", topBarMode, topBarHeight);
    }

    public WebAppInterface(Activity activity, IWebView webView, boolean fromWebScreen, String postId, int topBarMode,
                           int topBarHeight) {
        this.activity = activity;
        this.webView = webView;
        this.fromWebScreen = fromWebScreen;
        this.postId = postId == null ? "" : postId;
        this.topBarMode = topBarMode;
        this.topBarHeight = topBarHeight;
    }

    /** The tag of the page this bridge belongs to (set when the web view is built). */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    /**
     * True when the page now shown is a local file or a page of the app's own server host (or
     * one of its sub-domains). Must run on the main thread, as it reads the web view's URL.
     */
    public boolean isInWhiteList() {
        if (webView == null || activity == null) {
            return false;
        }
        String url = webView.getUrl2();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        String appHost = Uri.parse(activity.getString(R.string.host)).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(appHost)) {
            return false;
        }
        host = host.toLowerCase();
        appHost = appHost.toLowerCase();
        return host.equals(appHost) || host.endsWith("." + appHost);
    }
}
