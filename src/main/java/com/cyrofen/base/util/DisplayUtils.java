/*
 * Delegates the status bar height lookup to StatusBarUtils; the class holds only static methods
 * and cannot be instantiated.
 */
package com.cyrofen.base.util;

import android.content.Context;

import statusbar.StatusBarUtils;

/** Sizes of the screen's parts. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The status bar's height in pixels, which spacers above a page's content take. */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
