/*
 * A one-line forward to DrawableUtils.tint, which decides how the drawable is tinted.
 */
package com.cyrofen.base.util;

import android.graphics.drawable.Drawable;

/**
 * Tints a drawable with one colour (see DrawableUtils).
 */
public final class TintUtils {

    private TintUtils() {
    }

    public static Drawable tint(Drawable drawable, int color) {
        return DrawableUtils.tint(drawable, color);
    }
}
