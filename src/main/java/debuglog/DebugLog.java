/*
 * Sends debug-level lines under one fixed tag. The three public methods behave the same.
 */
package debuglog;

import android.util.Log;

/** Debug-level log lines under one tag. */
public final class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it is passed to Log.d.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void print(String msg) {
        log(msg);
    }
}
