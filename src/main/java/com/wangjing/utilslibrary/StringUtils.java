/*
 * Helpers for blank checks, phone masking and password length; all of them accept null.
 */
package com.wangjing.utilslibrary;

/** Null-safe string helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and whitespace only. */
    public static boolean isEmpty(CharSequence text) {
        // trim drops every char up to U+0020, so tabs and newlines alone also count as empty.
        return text == null || text.toString().trim().length() == 0;
    }

    /** Masks the middle of an 11-digit phone number: 138****5678. Other text comes back as is. */
    public static String hidePhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Only the length is checked, not whether the chars are digits. "13812345678" keeps chars
        // 0-2 and 7-10 and gives "138****5678".
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String formatPhone(String phone) {
        return hidePhone(phone);
    }

    /** The text, or "" for null. */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    /** A password must have 6 to 16 characters. */
    public static boolean isPasswordLengthValid(String password) {
        // Length counts UTF-16 units, so a character outside the BMP counts as two.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
