/*
 * Reads the display density of the given context once at creation and converts dp sizes to whole
 * pixels with it.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;

/**
 * Converts sizes with the screen density of a context.
 */
public final class DensityHelper {
    private final float density;

    private DensityHelper(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public static DensityHelper with(Context context) {
        return new DensityHelper(context);
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive sizes: 3dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
