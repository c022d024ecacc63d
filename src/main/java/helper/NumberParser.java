/*
 * Tries a trimmed int first, then a double cut toward zero, so "-3.7" gives -3; "NaN" gives 0 and
 * "1e20" gives Integer.MAX_VALUE.
 */
package helper;

/**
 * Lenient number parsing for values that arrive as text.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /**
     * The whole-number part of the text ("12" gives 12, "3.7" gives 3), or 0 when it is not a
     * number.
     */
    public static int parseToInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
