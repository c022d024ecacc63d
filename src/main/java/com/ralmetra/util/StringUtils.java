/*
 * Null and zero-length text are empty; whitespace is not.
 */
package com.ralmetra.util;

/**
 * Text checks of the bank SDK.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
