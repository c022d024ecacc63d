/*
 * A singleton whose boolean get and put go straight to the PreferenceManager instance.
 */
package spstore;

import prefs.PreferenceManager;

/**
 * Flags of the web screens, kept in the app's one preferences file.
 */
public class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // The key and defValue are passed on as given.
        return PreferenceManager.getInstance().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        PreferenceManager.getInstance().putBoolean(key, value);
    }
}
