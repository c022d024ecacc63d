/*
 * Gives a view a solid rounded GradientDrawable background and changes its layout width and top
 * margin. The int-radius overloads forward to the float one.
 */
package com.wangjing.utilslibrary;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/** Small view helpers: solid rounded backgrounds and layout size changes. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Gives the view a solid background of the color with the given corner radius in px. */
    public static void setRoundBackground(View view, int color, float radiusPx) {
        if (view == null) {
            return;
        }
        // Each call makes a new drawable that replaces any earlier background; the radius applies
        // to all four corners.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        view.setBackground(drawable);
    }

    public static void setRoundBackground(View view, int color, int radiusPx) {
        setRoundBackground(view, color, (float) radiusPx);
    }

    public static void setCornerBackground(View view, int color, int radiusPx) {
        setRoundBackground(view, color, (float) radiusPx);
    }

    /**
     * Sets the view's layout width (-1 match parent, -2 wrap content) and its top margin in px, as
     * when the block above it has been hidden.
     */
    public static void adjustLayout(View view, int width, int topMarginPx) {
        // A view with no layout params yet, as before it is added to a parent, is left unchanged.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Only MarginLayoutParams carry a margin; other params get the width alone.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMarginPx;
        }
        // Setting the params back makes the view request a new layout with the changed values.
        view.setLayoutParams(params);
    }
}
