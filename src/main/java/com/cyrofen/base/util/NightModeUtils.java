/*
 * Turns AppCompat's default night mode into one of three values.
 */
package com.cyrofen.base.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's day/night setting: -1 follows the system, 1 is day, 2 is night (AppCompat's own
 * values; nothing set yet counts as following the system).
 */
public final class NightModeUtils {

    private NightModeUtils() {
    }

    public static int getNightMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        // Any other value, such as MODE_NIGHT_UNSPECIFIED or auto-battery, is reported as
        // following the system.
        if (mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_YES) {
            return mode;
        }
        return AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }
}
