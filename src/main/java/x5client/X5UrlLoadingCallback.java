package x5client;

import x5webclient.X5ViewClient;

/**
 * An embedded tab's X5 web view is about to open a URL.
 */
public interface X5UrlLoadingCallback extends X5ViewClient {
}
