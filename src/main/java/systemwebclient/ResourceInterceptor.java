/*
 * Implementers answer both forms; the request form also gives the method and headers, the String
 * form only the url.
 */
package systemwebclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * A system WebView requests a resource; a response answers it from the app, null lets the web
 * view load it.
 */
public interface ResourceInterceptor {

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(WebView webView, String url);
}
