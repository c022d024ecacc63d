package webcallback;

import systemwebclient.ResourceInterceptor;

/**
 * An embedded tab's system WebView requests a resource.
 */
public interface InterceptCallback extends ResourceInterceptor {
}
