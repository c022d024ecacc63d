/*
 * Looks up strings and bools through the context from ActivityStack.
 */
package com.wangjing.utilslibrary;

/** Reads the app's resources through the application context. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return ActivityStack.getContext().getResources().getString(resId);
    }

    public static boolean getBoolean(int resId) {
        // Resources.getBoolean takes only bool resources, so a string "true" throws
        // NotFoundException, unlike ResourcesUtils.getBoolean.
        return ActivityStack.getContext().getResources().getBoolean(resId);
    }
}
