/*
 * Holds statically created placeholder drawables shared by the app's list screens; the class is
 * never instantiated.
 */
package cn.telvozo.quadalio.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Shared values of the app's lists.
 */
public final class StaticUtil {

    /** Seven placeholder colours for pictures that are still loading, picked at random. */
    public static final Drawable[] placeholderDrawables = {
            new ColorDrawable(0xFFE8EEF4), new ColorDrawable(0xFFF4EDE6), new ColorDrawable(0xFFEAF2E8),
            new ColorDrawable(0xFFF2E8EE), new ColorDrawable(0xFFEFEFE4), new ColorDrawable(0xFFE6EEF0),
            new ColorDrawable(0xFFEDE8F4)
    };

    /**
     * Private, so the class is used only through its static field.
     */
    private StaticUtil() {
    }
}
