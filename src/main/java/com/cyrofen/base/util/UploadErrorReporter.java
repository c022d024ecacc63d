/*
 * Logs a failed Qiniu upload as one warning through a single shared instance, and uses a fixed
 * message when there is no response object at all.
 */
package com.cyrofen.base.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;

/**
 * Writes a failed Qiniu upload to the log, with the status, the error text and the request id.
 */
public final class UploadErrorReporter {

    private static final UploadErrorReporter INSTANCE = new UploadErrorReporter();

    private UploadErrorReporter() {
    }

    public static UploadErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(ResponseInfo info) {
        // With a null info there are no fields to read, so only the fixed warning is written
        // before returning.
        if (info == null) {
            Log.w("QiniuUpload", "upload failed without a response");
            return;
        }
        Log.w("QiniuUpload", "upload failed: status=" + info.statusCode + ", error=" + info.error
                + ", reqId=" + info.reqId + ", host=" + info.host);
    }
}
