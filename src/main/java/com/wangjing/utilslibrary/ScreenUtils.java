/*
 * Converts between dp, sp and px and reads the screen size from a context's DisplayMetrics. A null
 * context falls back to ActivityStack's context. dpToPx and dp are aliases.
 */
package com.wangjing.utilslibrary;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Screen sizes and dp/sp/px conversions. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : ActivityStack.getContext();
        return ctx.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so sp values grow with it.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Uses the same rounding: 28 px at density 2.75 is 10.18, which gives 10 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** True when the device offers a 64-bit ABI. */
    public static boolean is64Bit() {
        // An empty array means the device has only 32-bit ABIs.
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
