/*
 * Hands out AppUrlConfig.BASE_URL to code that builds server addresses.
 */
package config;

/** The address of the app's server, with a trailing slash, that web page paths are joined to. */
public final class ApiConfig {

    private ApiConfig() {
    }

    public static String getBaseUrl() {
        return AppUrlConfig.BASE_URL;
    }
}
