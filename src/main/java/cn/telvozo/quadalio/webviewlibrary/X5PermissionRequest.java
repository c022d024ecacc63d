/*
 * Adapts the X5 web view's PermissionRequest to PermissionHelper.WebPermissionRequest, mirroring
 * AndroidPermissionRequest so one dialog serves both engines; every call passes straight through.
 */
package cn.telvozo.quadalio.webviewlibrary;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

/**
 * A page's camera/microphone request from an X5 web view.
 */
public class X5PermissionRequest implements PermissionHelper.WebPermissionRequest {
    private final PermissionRequest request;

    public X5PermissionRequest(PermissionRequest request) {
        this.request = request;
    }

    @Override
    public String getOrigin() {
        // A missing origin is reported as the empty string, never as null.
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
