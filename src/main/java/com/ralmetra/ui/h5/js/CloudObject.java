/*
 * Bridge handler that only stores the page's callback in a static field, so other code can answer
 * the most recent call. The field is static, so a second page or call replaces the first one's
 * callback. isCopy and mImgSize are shared static settings too, defaulting to "0" and 200.
 */
package com.ralmetra.ui.h5.js;

import android.content.Context;

import com.ralmetra.bridge.handler.callback.ResultCallback;
import com.ralmetra.ui.views.CloudWebView;
import com.ralmetra.web.bridge.view.JsBridgeWebView;

/**
 * The web view's default JS bridge handler. It keeps the page's last callback, through which the
 * container answers a call (a photo, a contact, a face check), and the page's settings: whether copying
 * is allowed and the largest image it takes (KB).
 */
public class CloudObject implements JsBridgeWebView.BridgeHandler {
    public static String isCopy = "0";
    public static int mImgSize = 200;
    public static ResultCallback callBackFunction;

    private final Context context;
    private final CloudWebView webView;

    public CloudObject(Context context, CloudWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void handle(String data, ResultCallback callback) {
        // The data is ignored, and only the latest callback survives; an earlier callback that was
        // not yet answered can no longer be reached through here.
        callBackFunction = callback;
    }
}
