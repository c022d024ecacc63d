/*
 * Checks two signs in turn, the build tags and then a fixed list of su locations, and answers true
 * at the first one found.
 */
package com.wangjing.utilslibrary;

import android.os.Build;

import java.io.File;

/**
 * Tells whether the device looks rooted: a test-keys build or an su binary in the usual places.
 */
public final class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"
    };

    private RootChecker() {
    }

    public static boolean isRooted() {
        String tags = Build.TAGS;
        // Build.TAGS can be null. test-keys marks a build that was not signed with release keys.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            // Any file at one of these paths counts, whatever its permissions.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
