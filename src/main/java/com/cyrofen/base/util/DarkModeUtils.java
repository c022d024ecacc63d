/*
 * Reports whether the configuration of the context held by ActivityStack is in night UI mode.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.content.res.Configuration;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * Whether the app is shown in the dark (night) theme.
 */
public final class DarkModeUtils {

    private DarkModeUtils() {
    }

    public static boolean isDarkMode() {
        Context context = ActivityStack.getContext();
        // With no context available it answers day mode.
        if (context == null) {
            return false;
        }
        // The mask keeps only the night bits, so other uiMode flags such as the UI type do not
        // affect the comparison.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
