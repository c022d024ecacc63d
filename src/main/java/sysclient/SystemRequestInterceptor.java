/*
 * Subclasses must answer both shouldInterceptRequest forms: one gets the full request, the other
 * only the url. onDownloadStart has an empty default, so hearing about downloads is optional.
 */
package sysclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Sees each request of a system web view and may answer it itself (a non-null response); also
 * hears the downloads the page starts.
 */
public abstract class SystemRequestInterceptor {

    /**
     * Returning null lets the web view fetch the resource itself.
     */
    public abstract WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    public abstract WebResourceResponse shouldInterceptRequest(WebView view, String url);

    // Screens that handle downloads set their own DownloadListener on the view.
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
}
