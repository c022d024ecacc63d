/*
 * A base class with one method per page event, where an empty body means the screen ignores that
 * event. Three defaults must answer the object they get, because the page waits on it: the alert
 * is confirmed, the SSL error cancelled and the permission denied.
 */
package sysclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;

/**
 * What a page of a system web view tells its screen: progress, page start and finish, alerts, SSL
 * errors, permission requests and full-screen video. A screen overrides what it handles; the
 * defaults answer safely (alert confirmed, SSL error cancelled, permission refused).
 */
public class SystemChromeClient {

    public void onProgressChanged(int newProgress) {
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

    public void onPermissionRequest(PermissionRequest request) {
        // deny() refuses every resource asked for, such as the camera or the microphone.
        request.deny();
    }

    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
