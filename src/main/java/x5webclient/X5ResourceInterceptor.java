/*
 * Interface form of X5RequestInterceptor's two request methods, without its download hook, so it
 * can be combined with other interfaces, as X5InterceptCallback does.
 */
package x5webclient;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * An X5 web view requests a resource; a response answers it from the app, null lets the web view
 * load it.
 */
public interface X5ResourceInterceptor {

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(WebView webView, String url);
}
