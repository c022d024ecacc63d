/*
 * Writes a debug line under the tag JsLogger with the message as given.
 */
package logging;

import android.util.Log;

/**
 * Logs what happens around the scripts injected into pages.
 */
public final class JsLogger {

    private JsLogger() {
    }

    public static void log(String message) {
        Log.d("JsLogger", message);
    }
}
