/*
 * Static wrapper around one SharedPreferences instance held in prefs. Each accessor first checks a
 * native isEnabled flag and reads the field under the class lock. It falls back to false, null or
 * the given default when storage is off, the field is unset, or an exception occurs. Strings can
 * be encrypted on write and decrypted on read through ConfigDecryptor, and read failures pass the
 * key to reportError.
 */
package com.galnolio.device2;

import android.content.SharedPreferences;

import com.bangcle.andJni.JniLib1632994834;

public class PrefsStore {

    /**
     * Every accessor treats null as no storage, so this must be assigned before any read or write
     * can succeed.
     */
    public static SharedPreferences prefs;
    
    public static synchronized boolean isEnabled() {
        return JniLib1632994834.cZ(75);
    }
    
    public static boolean putInt2(String key, int value) {
        try {
            if (isEnabled()) {
                SharedPreferences sharedPreferences;
                synchronized (PrefsStore.class) {
                    sharedPreferences = prefs;
                    if (sharedPreferences == null) {
                        return false;
                    }
                }
                // The edit runs outside the lock on the local copy. apply writes asynchronously,
                // so true means the change was queued, not that it reached disk.
                sharedPreferences.edit().putInt(key, value).apply();
                return true;
            }
            return false;
        } catch (Exception ignored) { }
        return false;
    }
    
    public static String getString(String key, boolean decrypt) {
        try {
            if (isEnabled()) {
                String value = null;
                synchronized (PrefsStore.class) {
                    if (prefs != null) {
                        // A missing key and an empty stored string both yield null, so callers
                        // cannot tell them apart, and decryption runs only on non-empty values.
                        value = prefs.getString(key, "");
                        if (value.length() == 0) {
                            return null;
                        }
                        if (decrypt) {
                            // If decryption throws, the catch reports the key and the method
                            // returns null.
                            value = ConfigDecryptor.decrypt(value);
                        }
                    }
                }

                return value;
            }
            return null;
        } catch (Exception e) {
            PrefsStore.reportError(key);
        }
        return null;
    }
    
    public static int getInt(String key, int dwDefault) {
        try {
            if (isEnabled()) {
                synchronized (PrefsStore.class) {
                    if (prefs != null) {
                        return prefs.getInt(key, dwDefault);
                    }
                }
                return dwDefault;
            }
            return dwDefault;
        } catch (Exception e) {
            PrefsStore.reportError(key);
        }
        return dwDefault;
    }
    
    public static boolean putString3(String key, String value, boolean encrypt) {
        try {
            if (isEnabled()) {
                synchronized (PrefsStore.class) {
                    if (prefs == null) {
                        return false;
                    }
                    // Encryption happens under the lock, but the write below reads prefs again
                    // outside it.
                    if (encrypt) {
                        value = ConfigDecryptor.encrypt(value);
                    }
                }
                prefs.edit().putString(key, value).apply();
                return true;
            }
            return false;
        } catch (Exception ignored) { }
        return false;
    }

    public static void reportError(String error) {
        JniLib1632994834.cV(error, 74);
    }
}
