/*
 * Thin delegate to AppUtils.isAppInstalled, so null or empty input gives false the same way.
 */
package com.wangjing.utilslibrary;

import android.content.Context;

/**
 * Whether another app is installed.
 */
public final class AppInstallUtils {

    private AppInstallUtils() {
    }

    public static boolean isInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }
}
