package buildconfig;

import app.config.AppConstants;

/**
 * Build switches of the embedded web tabs.
 */
public class AppConfig {

    /**
     * A debug build (AppConstants.buildType "debug"): the page then also loads a page console.
     */
    public static boolean isDebug() {
        return "debug".equalsIgnoreCase(AppConstants.buildType);
    }
}
