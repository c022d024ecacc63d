/*
 * Same two shouldOverrideUrlLoading overloads as X5UrlLoadingClient, as a separate interface that
 * X5UrlLoadingCallback extends.
 */
package x5webclient;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * An X5 web view is about to open a URL; true when the screen handles it instead.
 */
public interface X5ViewClient {

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);
}
