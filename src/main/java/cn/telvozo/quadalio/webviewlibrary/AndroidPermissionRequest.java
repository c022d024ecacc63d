/*
 * Adapts the platform web view's PermissionRequest to PermissionHelper.WebPermissionRequest, so
 * the same dialog code serves both web view engines; every call passes straight through to the
 * wrapped request.
 */
package cn.telvozo.quadalio.webviewlibrary;

import android.webkit.PermissionRequest;

/**
 * A page's camera/microphone request from a system web view.
 */
public class AndroidPermissionRequest implements PermissionHelper.WebPermissionRequest {
    private final PermissionRequest request;

    public AndroidPermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public String getOrigin() {
        // A request with no origin reports the empty string rather than null.
        return request.getOrigin() == null ? "" : request.getOrigin().toString();
    }

    @Override
    public String[] getResources() {
        return request.getResources();
    }

    @Override
    public void grant(String[] resources) {
        request.grant(resources);
    }

    @Override
    public void deny() {
        request.deny();
    }
}
