/*
 * A plain base class rather than an engine client itself: screens subclass it and override only
 * the events they handle. Prompts a subclass leaves alone are answered at once, so pages never
 * wait on them.
 */
package x5client;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * What a page of an X5 web view tells its screen: progress, title, page start and finish,
 * alerts, SSL errors, permission and location requests, full-screen video. A screen overrides
 * what it handles; the defaults answer safely (alert confirmed, SSL error, permission and location
 * refused).
 */
public class X5ChromeClient {

    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onPageFinished(String url) {
    }

    public void onJsAlert(String url, String message, JsResult result) {
        // Confirms without showing anything, so the page's alert() returns immediately.
        result.confirm();
    }

    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // cancel refuses the certificate error, so the affected load stops rather than continuing.
        handler.cancel();
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // allow is false and retain is false: location is refused and the refusal is not
        // remembered, so the page may ask again.
        callback.invoke(origin, false, false);
    }

    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
