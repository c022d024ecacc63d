/*
 * Gives the fixed location of the skin package and removes it. getApkPath creates the skin folder
 * whenever it is missing, so callers can write the file at once; ConfigProvider and
 * ResourcesHelper read from the same path.
 */
package com.cyrofen.skinlibrary.resource;

import android.content.Context;

import java.io.File;

/**
 * Where the downloaded skin package (an APK of resources) is kept: skin/skin.apk in the app's
 * files folder.
 */
public final class SkinApkManager {

    private SkinApkManager() {
    }

    public static String getApkPath(Context context) {
        File dir = new File(context.getFilesDir(), "skin");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "skin.apk").getAbsolutePath();
    }

    public static void deleteApk(Context context) {
        File apk = new File(getApkPath(context));
        if (apk.exists()) {
            apk.delete();
        }
    }
}
