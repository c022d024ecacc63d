/*
 * Sends error-level messages to the platform log under the HmsPush tag.
 */
package hmspush;

import android.util.Log;

/**
 * Log lines of the Huawei push glue.
 */
public final class Logger {

    static final String TAG = "HmsPush";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
