/*
 * Each part goes through StringBuilder.append(Object), so a null part becomes "null" and the
 * caller's builder is changed.
 */
package text;

/**
 * Appends the parts to the builder and returns the whole text.
 */
public final class StringConcat {

    private StringConcat() {
    }

    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
