/*
 * Resolves string and boolean resources from the context that ContextAttacher.getContext returns.
 */
package com.wangjing.utilslibrary;

import android.content.Context;
import android.util.TypedValue;

import boot.ContextAttacher;

/**
 * Reads the app's resources through the application context kept since attachBaseContext.
 */
public final class ResUtils {

    private ResUtils() {
    }

    private static Context context() {
        return ContextAttacher.getContext();
    }

    public static String getString(int resId) {
        return context().getResources().getString(resId);
    }

    /**
     * A bool resource, or a string resource holding "true"/"false".
     */
    public static boolean getBoolean(int resId) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows @references to the final value before the type test.
        context().getResources().getValue(resId, value, true);
        // A bool resource keeps its value in data, where nonzero means true.
        if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        // parseBoolean ignores case, so " TRUE " gives true. A value with no string form becomes
        // "null" and so gives false.
        return Boolean.parseBoolean(String.valueOf(value.coerceToString()).trim());
    }
}
