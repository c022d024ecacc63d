/*
 * Gives every instance a fixed 4dp elevation, converted to pixels with the screen density in the
 * constructor; at density 2.0 that is 8px. The system then draws the shadow from the view's
 * outline.
 */
package com.cyrofen.base.wedgit.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that casts a soft shadow around its content (drawn by the system through its
 * elevation).
 */
public class ShadowLayout extends FrameLayout {

    private static final float SHADOW_DP = 4f;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setElevation(SHADOW_DP * context.getResources().getDisplayMetrics().density);
    }
}
