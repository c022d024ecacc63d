/*
 * Applies a font scale to the application's Resources. It copies the current configuration, sets
 * fontScale, and pushes it back with updateConfiguration.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import boot.ContextAttacher;

/**
 * The app's text scale (1.0 is the system size): it is applied to the application's resources.
 */
public final class FontScaleUtils {

    private FontScaleUtils() {
    }

    public static void setFontScale(float scale) {
        Context context = ContextAttacher.getContext();
        // Without an attached context the call does nothing.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        // Works on a copy, so the configuration object that Resources returned is not changed
        // before the update.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = scale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
