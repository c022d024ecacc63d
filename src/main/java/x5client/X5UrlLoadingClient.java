/*
 * Two overloads, by plain URL string and by WebResourceRequest, share one meaning: true keeps the
 * link for the screen, false lets the view load it.
 */
package x5client;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * Decides for an X5 web view whether the screen handles a link itself (true) or the view loads it
 * (false).
 */
public interface X5UrlLoadingClient {

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
