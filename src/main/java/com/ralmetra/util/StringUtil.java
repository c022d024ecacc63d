/*
 * Null and zero-length text count as empty; whitespace-only text does not.
 */
package com.ralmetra.util;

/**
 * Text checks of the bank SDK's HTTP client.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
