/*
 * A base class with one method per page event, where an empty body means the screen ignores that
 * event. Four defaults must answer the object they get, because the page waits on it: the alert is
 * confirmed, the SSL error cancelled, and the permission and location requests refused. Compared
 * with a bare chrome client, it adds the title and the location prompt.
 */
package systemwebclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

/**
 * What a page of a system WebView tells its screen: progress, title, page start and finish,
 * alerts, SSL errors, permission and location requests, full-screen video. A screen overrides
 * what it handles; the defaults answer safely (alert confirmed, SSL error, permission and location
 * refused).
 */
public class ChromeClient {

    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onPageFinished(String url) {
    }

    public void onJsAlert(String url, String message, JsResult result) {
        // confirm() releases the page's alert() call, which blocks until the result is answered.
        result.confirm();
    }

    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // cancel() stops loading the resource whose certificate failed.
        handler.cancel();
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // allow is false, and retain false means the refusal is not remembered, so the origin is
        // asked again on its next request.
        callback.invoke(origin, false, false);
    }

    public void onPermissionRequest(PermissionRequest request) {
        // deny() refuses every resource asked for, such as the camera or the microphone.
        request.deny();
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
