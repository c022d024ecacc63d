/*
 * Tints a drawable through DrawableCompat. Callers must use the returned wrapper in place of the
 * input. Null passes through as null.
 */
package com.cyrofen.base.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables with one colour. The drawable is mutated first, so other users of the same
 * resource keep their colour.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Same as tint, including returning null for null input.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tint(drawable, color);
    }
}
