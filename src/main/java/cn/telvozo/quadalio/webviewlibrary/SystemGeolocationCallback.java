/*
 * Adds no behaviour: invoke is GeolocationCallback's, forwarding to the platform callback given to
 * the constructor.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.webkit.GeolocationPermissions;

/**
 * The answer to a location request of an embedded tab's system WebView.
 */
public class SystemGeolocationCallback extends GeolocationCallback {

    public SystemGeolocationCallback(GeolocationPermissions.Callback callback) {
        super(callback);
    }
}
