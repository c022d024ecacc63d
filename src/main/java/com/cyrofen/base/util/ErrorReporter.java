/*
 * Holds one instance that hands upload ResponseInfo straight to UploadErrorReporter, with no
 * filtering or formatting of its own.
 */
package com.cyrofen.base.util;

import com.qiniu.android.http.ResponseInfo;

/**
 * Reports errors of the background upload service.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportQiniuError(ResponseInfo info) {
        UploadErrorReporter.getInstance().report(info);
    }
}
