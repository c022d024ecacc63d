/*
 * Checks a mobile number's length and form against its dialling prefix. An empty or missing prefix
 * counts as the default, and so does "86" without the plus sign.
 */
package cn.telvozo.quadalio.util;

import android.text.TextUtils;

/**
 * Mobile number rules per dialling prefix. Mainland China ("+86") numbers have 11 digits and start
 * with 1; numbers under other prefixes have 5 to 15 digits.
 */
public final class PhoneUtil {
    public static final String DEFAULT_PREFIX = "+86";

    private PhoneUtil() {
    }

    private static boolean isDefault(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return true;
        }
        // Trimming lets " +86 " count as the default, while "+852" does not.
        String p = prefix.trim();
        return DEFAULT_PREFIX.equals(p) || "86".equals(p);
    }

    /**
     * The most digits a number under this prefix can have.
     */
    public static int getMaxLength(String prefix) {
        return isDefault(prefix) ? 11 : 15;
    }

    /**
     * True when the number (digits only) is a complete mobile number for the prefix.
     */
    public static boolean isValid(String prefix, String number) {
        if (number == null) {
            return false;
        }
        String digits = number.trim();
        // Only ASCII digits pass after trimming. "1234 5678", "+8612345678" and an empty string
        // all fail.
        if (!digits.matches("[0-9]+")) {
            return false;
        }
        if (isDefault(prefix)) {
            // For example, "13800000000" (11 digits, starting with 1) passes, but "23800000000"
            // fails.
            return digits.length() == 11 && digits.charAt(0) == '1';
        }
        // For example, under "+44", "7911123456" (10 digits) passes, while 4 or 16 digits fail.
        return digits.length() >= 5 && digits.length() <= 15;
    }

    public static boolean isValidPhone(String prefix, String number) {
        return isValid(prefix, number);
    }
}
