/*
 * Reads widthPixels and heightPixels from the activity's current display metrics and writes them
 * into the shared AutoSizeConfig instance. These values are global, so the last activity that
 * calls adapt sets them for every screen.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Before a screen is adapted, tells the adapter the screen's current size, so that a rotated or
 * resized window is adapted to its real width.
 */
public final class ScreenAdaptUtils {

    private ScreenAdaptUtils() {
    }

    public static void adapt(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AutoSizeConfig.getInstance().setScreenWidth(metrics.widthPixels);
        AutoSizeConfig.getInstance().setScreenHeight(metrics.heightPixels);
    }
}
