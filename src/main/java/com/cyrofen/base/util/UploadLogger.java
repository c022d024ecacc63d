/*
 * Sends upload messages to logcat through one shared instance: task steps at debug level under
 * UploadTask, and Qiniu results at info level under UploadResult.
 */
package com.cyrofen.base.util;

import android.util.Log;

/**
 * Log of the upload tasks: task steps and the results Qiniu answered.
 */
public final class UploadLogger {

    private static final UploadLogger INSTANCE = new UploadLogger();

    private UploadLogger() {
    }

    public static UploadLogger getInstance() {
        return INSTANCE;
    }

    public void logTask(String message) {
        Log.d("UploadTask", message);
    }

    public void logResult(String message) {
        Log.i("UploadResult", message);
    }
}
