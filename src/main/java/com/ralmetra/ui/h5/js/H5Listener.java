/*
 * Two callbacks: a result string, and a dialog's header, title and content together with its web
 * view.
 */
package com.ralmetra.ui.h5.js;

import android.webkit.WebView;

/**
 * What the H5 page tells its container: its result for the caller app, and the title and hint of
 * the dialog shown when it closes.
 */
public interface H5Listener {

    void onResult(String content);

    void onDialogInfo(WebView cloudWebView, String header, String title, String content);
}
