/*
 * Helps an Activity get runtime permissions and usage-stats access. requestMissingPermissions
 * checks each permission and asks only for those not yet granted, falling back to the built-in
 * location and phone-state list. The usage-access helpers check the app-op and open the system
 * settings screen when access is not allowed, either every time or only on the first launch as
 * recorded in shared preferences.
 */
package com.galnolio.device2;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.LinkedList;
import java.util.List;

// permission request helper
public class PermissionHelper {
    public static String[] requiredPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * checkOpNoThrow returns a mode rather than throwing, and any mode other than MODE_ALLOWED,
     * such as default or ignored, sends the user to settings.
     */
    public static void openUsageAccessSettings(Activity context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int checkPermission = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());

        if (checkPermission != AppOpsManager.MODE_ALLOWED)
            context.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    // when notOnlyOnce is false, settings are opened only on the first start
    public static void requestUsageAccessOnce(Activity context, Boolean notOnlyOnce) {
        // notOnlyOnce is a Boolean object, so a null argument throws NullPointerException when it
        // is unboxed here.
        if (notOnlyOnce) {
            openUsageAccessSettings(context);
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("everisk_start_flag", Context.MODE_PRIVATE);
        Boolean first = preferences.getBoolean("EVERISK_FIRST", true);
        if (first) {
            // The flag is cleared before settings open, so if the user leaves without granting
            // access, later calls with notOnlyOnce false do nothing.
            preferences.edit().putBoolean("EVERISK_FIRST", false).apply();
            openUsageAccessSettings(context);
        }
    }

    public static void requestMissingPermissions(Activity context, String[] permissions) {
        // A null or empty array falls back to requiredPermissions.
        if (permissions == null || permissions.length == 0)
            permissions = requiredPermissions;

        List<String> missing = new LinkedList<>();
        for (String permission : permissions) {
            int checkPermission = context.checkSelfPermission(permission);
            if (checkPermission != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // Nothing is requested when every permission is granted; otherwise the outcome comes back
        // in the Activity's onRequestPermissionsResult with request code 892746.
        if (!missing.isEmpty()) {
            String[] params = missing.toArray(new String[missing.size()]);
            context.requestPermissions(params, 892746);
        }
    }
}
