/*
 * Returns a tinted wrapper of a drawable. mutate runs before wrap, so the tint lands on a private
 * copy of the shared constant state. The input must be non-null.
 */
package com.cyrofen.base.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables without changing other users of the same drawable.
 */
public final class DrawableTintUtil {

    private DrawableTintUtil() {
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
