/*
 * Provides one SharedPreferences file through a lazily built instance that is keyed to
 * ActivityStack's current context. Typed getters and putters wrap the file directly. put(Object)
 * picks the editor method from the value's runtime class. Every write is queued with apply().
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.wangjing.utilslibrary.ActivityStack;

import java.util.HashSet;
import java.util.Set;

/** The app's key-value settings, all in one SharedPreferences file. */
public class PreferenceManager {

    private static final String FILE_NAME = "quadalio_prefs";
    /**
     * Cached manager, replaced whenever the context it was built on is no longer the current one.
     */
    private static PreferenceManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private PreferenceManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The settings of the running application (a new application instance gets its own). */
    public static synchronized PreferenceManager getInstance() {
        Context context = ActivityStack.getContext();
        // This is an identity check: a different context object builds a new manager, and because
        // the file name is the same, every manager reads the same stored values.
        if (instance == null || instance.context != context) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() makes the change visible to readers at once and writes it to disk in the
        // background, so there is no write result to check.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        // A key stored under another type, such as a long written through put, makes
        // SharedPreferences throw ClassCastException here.
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** A copy of the stored set (the caller may change it), or the default. */
    public HashSet<String> getStringSet(String key, HashSet<String> defaultValue) {
        Set<String> value = prefs.getStringSet(key, null);
        // The copy keeps callers who change the result from touching the set SharedPreferences
        // holds.
        return value == null ? defaultValue : new HashSet<>(value);
    }

    /** Stores the value under the matching type (a set as a set of strings); anything else is stored as its text. */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            // A null value deletes the key, so later reads return their defaults.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            // Boxed types keep their exact type; put("n", 5L) stores a long, not an int.
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // Any Set is stored as a string set; the cast is not checked.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Other values, such as a Double 1.5, are stored as their text, here "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
