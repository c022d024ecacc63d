package webcallback;

import systemwebclient.ViewClient;

/**
 * An embedded tab's system WebView is about to open a URL.
 */
public interface UrlLoadingCallback extends ViewClient {
}
