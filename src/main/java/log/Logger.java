/*
 * Sends info and error lines under the fixed tag Logger, and debug lines under a caller's tag
 * through log; e does the same as error. String.valueOf turns a null message into "null".
 */
package log;

import android.util.Log;

/** Log lines under the app's tag, or under a caller's tag. */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
