/*
 * Converts the current configuration's fontScale into a whole-number percentage for web text zoom.
 */
package com.cyrofen.base.util;

import android.content.Context;

import com.wangjing.utilslibrary.ActivityStack;

/**
 * The text size for pages, as a web view text zoom in percent: the app's text scale (see
 * FontScaleUtils) times 100, so 100 is the normal size.
 */
public final class FontSizeUtils {

    private FontSizeUtils() {
    }

    public static int getTextZoom() {
        Context context = ActivityStack.getContext();
        if (context == null) {
            // With no context it falls back to 100, the normal size.
            return 100;
        }
        // Rounded to the nearest percent: a scale of 1.15 gives 115, and 0.85 gives 85.
        return Math.round(context.getResources().getConfiguration().fontScale * 100);
    }
}
