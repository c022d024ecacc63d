/*
 * Checks digits with a regular expression over the whole string. Only ASCII 0 to 9 count, so
 * signs, spaces and decimal points fail.
 */
package com.cyrofen.base.util;

/**
 * Checks on numbers given as text.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * True when every character is a digit; an empty text counts as digits only.
     */
    public static boolean isDigitsOnly(String text) {
        // Null gives false; "-1" and "1.5" also give false.
        return text != null && text.matches("[0-9]*");
    }

    /**
     * True for a non-empty run of digits, which Integer.parseInt accepts (if it fits).
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
