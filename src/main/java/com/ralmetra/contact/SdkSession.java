/*
 * Static facade over SDKStore. It gives the H5 code the scene page loader, the caller's listener
 * and the pending file-chooser callback.
 */
package com.ralmetra.contact;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.ralmetra.api.SDKInitListener;
import com.ralmetra.ui.views.CloudWebView;

/**
 * The H5 page's view of the SDK session that SDKStore keeps: its page for a product and scene, the
 * caller's listener and the pending file-chooser answer.
 */
public final class SdkSession {

    private SdkSession() {
    }

    /** Loads the page configured for the product and scene; null when there is none. */
    public static String initScene(Activity activity, String productId, String sceneId, CloudWebView webView) {
        // Hands the activity, ids and web view straight to SDKStore.loadProductUrl and returns
        // what it returns.
        return SDKStore.loadProductUrl(activity, productId, sceneId, webView);
    }

    public static SDKInitListener getInitListener() {
        return SDKStore.getInitListener();
    }

    public static ValueCallback<Uri[]> getFileCallback() {
        return SDKStore.getFilePathCallback();
    }

    public static void clearFileCallback() {
        // Stores null, so getFileCallback returns null until another callback is stored.
        SDKStore.setFilePathCallback(null);
    }
}
