package appenv;

import app.config.AppConstants;

/**
 * Switches of the web screen.
 */
public class AppEnv {

    /**
     * Hides the share button of the web screen (for builds that may not share).
     */
    public static boolean shareHidden = false;

    /**
     * A debug build (AppConstants.buildType "debug"): the web screen then also loads a page console.
     */
    public static boolean isDebug() {
        return "debug".equalsIgnoreCase(AppConstants.buildType);
    }
}
