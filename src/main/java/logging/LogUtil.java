/*
 * Writes a debug line under the fixed tag LogUtil.
 */
package logging;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
