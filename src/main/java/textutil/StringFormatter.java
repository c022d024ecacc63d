/*
 * concat and format both only use +, so they give the same text: format("id=", 5) is "id=5".
 */
package textutil;

/** Joins a prefix and a value into one string ("null" for a null value, as Java's + does). */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }
}
