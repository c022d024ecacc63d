/*
 * Writes debug lines under the fixed tag AppLog; a null message is logged as the text "null".
 */
package log;

import android.util.Log;

/**
 * Debug log lines of the start screen.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
