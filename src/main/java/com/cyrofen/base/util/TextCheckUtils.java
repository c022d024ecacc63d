/*
 * The whole string is matched against [0-9]*: "" and "42" pass, while null, "-1" and "4.2" fail.
 */
package com.cyrofen.base.util;

/**
 * Checks on typed text.
 */
public final class TextCheckUtils {

    private TextCheckUtils() {
    }

    /**
     * True when the text holds only digits, so an emptied field is not reported.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]*");
    }
}
