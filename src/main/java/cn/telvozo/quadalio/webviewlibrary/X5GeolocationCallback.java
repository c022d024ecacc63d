/*
 * Keeps the X5 callback itself and passes null to the superclass, whose callback therefore stays
 * unused; invoke is overridden to answer through the X5 callback.
 */
package cn.telvozo.quadalio.webviewlibrary;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * The answer to a location request of an X5 web view.
 */
public class X5GeolocationCallback extends GeolocationCallback {

    private final GeolocationPermissionsCallback x5Callback;

    public X5GeolocationCallback(GeolocationPermissionsCallback callback) {
        super(null);
        this.x5Callback = callback;
    }

    @Override
    public void invoke(String origin, boolean allow, boolean retain) {
        // A null X5 callback drops the answer silently, as the superclass does.
        if (x5Callback != null) {
            x5Callback.invoke(origin, allow, retain);
        }
    }
}
