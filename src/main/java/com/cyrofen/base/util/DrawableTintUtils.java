/*
 * Tints like the sibling helpers but accepts null, returning null instead of calling mutate on it.
 */
package com.cyrofen.base.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Colours a drawable without changing the shared original. */
public final class DrawableTintUtils {

    private DrawableTintUtils() {
    }

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // Wrapping after mutate lets DrawableCompat apply the tint on older platform versions as
        // well.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
