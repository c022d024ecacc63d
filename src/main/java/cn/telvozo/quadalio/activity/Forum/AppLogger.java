/*
 * Thin wrappers over android.util.Log: a static debug line under the caller's tag, and info and
 * error lines under a fixed tag through the single instance.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.util.Log;

/** Labelled log lines: log(label, value, tag) writes "label value" under the tag. */
public final class AppLogger {

    private static final AppLogger INSTANCE = new AppLogger();
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public static void log(String label, String value, String tag) {
        // The two parts are joined exactly as given, with nothing added between them.
        Log.d(tag, label + value);
    }

    public void info(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
