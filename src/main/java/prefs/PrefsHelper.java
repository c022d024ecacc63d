/*
 * A stateless singleton whose reads ask PreferenceManager.getInstance() on every call, so they
 * always follow that manager's current instance and file.
 */
package prefs;

/**
 * Reads the app's preferences (the store of prefs.PreferenceManager).
 */
public final class PrefsHelper {

    private static final PrefsHelper INSTANCE = new PrefsHelper();

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return PreferenceManager.getInstance().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return PreferenceManager.getInstance().getInt(key, defaultValue);
    }
}
