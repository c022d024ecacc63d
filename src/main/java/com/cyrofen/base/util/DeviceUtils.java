/*
 * Supplies device facts read from Build, plus a stable device id. getDeviceId caches its answer in
 * a static field after the first successful lookup. That lookup tries the stored preference first,
 * then ANDROID_ID, then a random UUID, and stores whichever it picks so later launches reuse it.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import boot.ContextAttacher;

/**
 * Facts about the device. The device id is the system's ANDROID_ID, or a random id made once and
 * kept in the app's preferences when the system has none.
 */
public final class DeviceUtils {

    public static final DeviceUtils INSTANCE = new DeviceUtils();

    private static final String PREFS = "device_info";
    private static String deviceId;

    private DeviceUtils() {
    }

    /**
     * Synchronized so that concurrent first calls cannot each pick and store a different id.
     */
    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        Context context = ContextAttacher.getContext();
        if (context == null) {
            // Without an attached context it returns an empty string and caches nothing, so a
            // later call tries again.
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // A random UUID with its dashes removed gives 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // Stored so later launches find it at the preference step instead of deriving it
            // again.
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
        return deviceId;
    }

    /**
     * Maker and model, e.g. "Google Pixel 7".
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * e.g. "Android 14".
     */
    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
