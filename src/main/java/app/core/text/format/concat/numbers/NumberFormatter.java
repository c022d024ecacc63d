/*
 * Plain string concatenation: a null prefix becomes "null", and the number gets no grouping or
 * padding.
 */
package app.core.text.format.concat.numbers;

/** Joins a prefix and a number into one string. */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }
}
