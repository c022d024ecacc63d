/*
 * Wraps new StringBuilder(start); a null start throws NullPointerException.
 */
package com.galnolio.device2;

/**
 * Starts a text that the caller appends to.
 */
public class TextBuilder {

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
