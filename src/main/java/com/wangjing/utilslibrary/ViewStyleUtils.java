/*
 * Forwards a corner background to ViewUtils after widening the int radius to float.
 */
package com.wangjing.utilslibrary;

import android.view.View;

/** View styling helpers of the utils library. */
public final class ViewStyleUtils {

    private ViewStyleUtils() {
    }

    /** Gives the view a solid background of the color with corners of radiusPx. */
    public static void setCornerBackground(View view, int color, int radiusPx) {
        // ViewUtils ignores a null view.
        ViewUtils.setRoundBackground(view, color, (float) radiusPx);
    }
}
