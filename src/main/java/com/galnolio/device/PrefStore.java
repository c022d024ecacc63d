/*
 * Reads and writes strings in a shared SharedPreferences, with optional encryption through
 * ConfigReader. Both calls proceed only when isAvailable() says so, and they lock on the class
 * while touching prefs. Reads turn absent or empty values into null; failures give null or false
 * instead of throwing.
 */
package com.galnolio.device;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bangcle.andJni.JniLib1623898157;

public class PrefStore {
    public static SharedPreferences prefs;

    public static String getString(String key, boolean encrypt) {
        try {
            if (isAvailable()) {
                synchronized (PrefStore.class) {
                    // A null prefs and a stored empty string both end up as null, so callers
                    // cannot tell a missing key from an empty value.
                    String value = prefs != null ? prefs.getString(key, "") : null;
                    if (TextUtils.isEmpty(value)) {
                        value = null;
                    }
                    if (encrypt && value != null) {
                        // Only non-null values are decrypted, so the decrypt call never sees the
                        // empty default.
                        value = ConfigReader.decrypt(value);
                    }

                    return value;
                }
            }
        } catch (Exception error) {
            // Any exception, including a decrypt failure, passes only the key to logError and
            // falls through to return null.
            logError(key);
        }

        return null;
    }

    public static void logError(String key) {
        JniLib1623898157.cV(key, 29);
    }

    public static synchronized boolean isAvailable() {
        return JniLib1623898157.cZ(30);
    }

    public static boolean putString2(String key, String value, boolean encrypt) {
        try {
            if (isAvailable()) {
                String finalValue = value;
                // The lock covers the prefs check and the encryption; the write itself happens
                // after the lock is released.
                synchronized (PrefStore.class) {
                    if (prefs == null) {
                        return false;
                    }
                    if (encrypt) {
                        finalValue = ConfigReader.encrypt(value);
                    }
                }

                // apply() queues the write asynchronously, so true means the write was queued, not
                // that it reached storage.
                prefs.edit().putString(key, finalValue).apply();
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }
}
