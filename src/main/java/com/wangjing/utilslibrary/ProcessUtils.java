/*
 * Finds the name of the current process and compares it with the package name, which tells the
 * app's main process apart from its other processes.
 */
package com.wangjing.utilslibrary;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Which process of the app this is.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    /**
     * True when the current process is the app's main one (its name is the package name).
     */
    public static boolean isMainProcess(Context context) {
        // The package name is on the left, so a null name from the lookup simply gives false.
        return context.getPackageName().equals(currentProcessName(context));
    }

    private static String currentProcessName(Context context) {
        // Application.getProcessName exists only from API 28; a null or empty answer falls through
        // to the older lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system service may be missing and the process list may be null; either case leads to
        // the final fallback.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            // Matches entries by this process's pid, and the first match wins.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Nothing tells otherwise: the app's one process.
        return context.getPackageName();
    }
}
