/*
 * Subclasses must answer both request overloads, URL-only and WebResourceRequest. onDownloadStart
 * is an empty default that only screens caring about downloads override.
 */
package x5client;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * Sees each request of an X5 web view and may answer it itself (a non-null response); also hears
 * the downloads the page starts.
 */
public abstract class X5RequestInterceptor {

    public abstract WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    /**
     * Same contract, for callers holding only the URL.
     */
    public abstract WebResourceResponse shouldInterceptRequest(WebView view, String url);

    // Screens that handle downloads set their own DownloadListener on the view.
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
