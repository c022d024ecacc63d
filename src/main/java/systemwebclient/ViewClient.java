/*
 * Both forms must be implemented; false lets the web view load the url itself.
 */
package systemwebclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * A system WebView is about to open a URL; true when the screen handles it instead.
 */
public interface ViewClient {

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
}
