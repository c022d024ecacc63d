/*
 * Pairs each constant with its method name; value() returns the same text as name().
 */
package com.ralmetra.net;

/**
 * HTTP methods, by their names on the wire.
 */
public enum RequestMethod {
    GET("GET"), POST("POST");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
