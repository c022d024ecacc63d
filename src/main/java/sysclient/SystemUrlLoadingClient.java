/*
 * Both forms must be implemented; the request form also says whether the load is for the main
 * frame.
 */
package sysclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Decides for a system web view whether the screen handles a link itself (true) or the view
 * loads it (false).
 */
public interface SystemUrlLoadingClient {

    boolean shouldOverrideUrlLoading(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);
}
