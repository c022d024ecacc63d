/*
 * Wraps the static DebugLog.log call in one eagerly created instance, so callers can hold an
 * object and pass messages through unchanged.
 */
package com.cyrofen.base.util;

import debuglog.DebugLog;

/**
 * The debug log as one object: each line goes to the app's debug log (DebugLog).
 */
public final class DebugLogUtil {

    private static final DebugLogUtil INSTANCE = new DebugLogUtil();

    private DebugLogUtil() {
    }

    public static DebugLogUtil getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        DebugLog.log(msg);
    }
}
