/*
 * Wraps a platform geolocation callback so PermissionHelper takes one type for either engine; a
 * subclass may pass null and override invoke instead.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.webkit.GeolocationPermissions;

/**
 * The answer to a page's location request, whatever web view asked: invoke(origin, allow, retain)
 * passes the user's choice on to the web view's own callback.
 */
public class GeolocationCallback implements GeolocationPermissions.Callback {

    private final GeolocationPermissions.Callback callback;

    public GeolocationCallback(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void invoke(String origin, boolean allow, boolean retain) {
        // With a null callback the answer is dropped; X5GeolocationCallback relies on this by
        // calling super(null).
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
