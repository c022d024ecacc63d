/*
 * Thin wrappers over android.util.Log. The debug, info and log names forward to d and i, and the
 * one-argument forms log under a fixed tag.
 */
package com.wangjing.utilslibrary;

import android.util.Log;

/** Logcat helpers; one-argument forms log under the default tag. */
public final class LogUtils {

    private static final String DEFAULT_TAG = "quadalio";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" instead of handing null to Log.
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        // Logs at debug level, the same as d(tag, msg).
        d(tag, msg);
    }
}
