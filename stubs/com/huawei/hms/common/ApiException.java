// Stand-in for Huawei HMS Core's ApiException (com.huawei.hms:base, Huawei's own repository): the
// error an HMS call ends in, with its status code.
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    /**
     * HMS builds it from a Status object; this stub takes code and text.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
