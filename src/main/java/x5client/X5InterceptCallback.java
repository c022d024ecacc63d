package x5client;

import x5webclient.X5ResourceInterceptor;

/**
 * An embedded tab's X5 web view requests a resource.
 */
public interface X5InterceptCallback extends X5ResourceInterceptor {
}
