/*
 * Answers installed-app questions by asking the PackageManager for package info.
 */
package com.wangjing.utilslibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Facts about installed apps.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True when the app with this package name (e.g. WeChat's) is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so a normal
            // return alone means the app is installed. Flags 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
