/*
 * A process-wide singleton that hands every service request to the shared ApiClient, so services
 * from here match those built anywhere else in the app.
 */
package network;

import app.network.ApiClient;

/**
 * Entry to the app's Retrofit services under the name some screens use; the services come from
 * the one ApiClient.
 */
public final class Api {
    private static final Api INSTANCE = new Api();

    private Api() {
    }

    public static Api instance() {
        return INSTANCE;
    }

    public <T> T createService(Class<T> service) {
        return ApiClient.getInstance().createService(service);
    }
}
