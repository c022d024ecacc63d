/*
 * Maps the two storage spaces to the integer codes 0 and 1 that getValue returns.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/**
 * Qiniu storage space a token is asked for. The value is what the server and the web pages use.
 */
public enum SpaceType {
    PUBLIC(0),
    PRIVATE(1);

    private final int value;

    SpaceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
