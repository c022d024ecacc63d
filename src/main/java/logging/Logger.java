/*
 * Writes info lines under the tag UpLoadService, with the message as given.
 */
package logging;

import android.util.Log;

/**
 * The upload service's log.
 */
public final class Logger {

    private Logger() {
    }

    public static void info(String message) {
        Log.i("UpLoadService", message);
    }
}
