/*
 * Writes a String or a Throwable's stack trace to the Android log under a "Controller " tag,
 * trimmed and split to fit logcat limits. report() hands a message to JniLib1623898157.
 */
package com.galnolio.device;

import android.util.Log;

import com.bangcle.andJni.JniLib1623898157;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    public static void log(int priority, String tag, Object message) {
        // With tag "Net" the result is "Controller .Net"; a null tag leaves "Controller "
        // unchanged.
        String logTag = "Controller ";
        if (tag != null) {
            logTag = String.format("%s.%s", logTag, tag);
        }

        // Android log tags are limited to 23 characters
        if (logTag.length() > 23) {
            // Keeps only the first 23 characters, so a long tag loses its end rather than being
            // rejected.
            logTag = logTag.substring(0, 23);
        }

        String logMessage = null;
        if (message instanceof String) {
            logMessage = (String) message;
        } else if (message instanceof Throwable) {
            Throwable throwable = (Throwable) message;
            StringWriter errors = new StringWriter();
            throwable.printStackTrace(new PrintWriter(errors));
            logMessage = errors.getBuffer().toString();
        }

        // Any other message type, null included, leaves logMessage null and logs nothing.
        if (logMessage == null) {
            return;
        }

        // long messages are split into chunks
        int l = 4000;
        if (logMessage.length() < l) {
            Log.println(priority, logTag, logMessage);
            return;
        }

        // A 9000-character message is written as pieces of 4000, 4000 and 1000; one of exactly
        // 4000 skips the early return and goes out as a single piece.
        for (int start = 0; start < logMessage.length(); start += l) {
            int end = start + l < logMessage.length() ? start + l : logMessage.length();
            Log.println(priority, logTag, logMessage.substring(start, end));
        }
    }

    public static void report(String message) {
        JniLib1623898157.cV(message, 27);
    }
}
