/*
 * Each part goes through StringBuilder.append, so a null part adds "null", and the caller's
 * builder keeps all the appended text.
 */
package cn.telvozo.quadalio.activity.Forum;

/**
 * Appends the parts to the builder and returns the whole text.
 */
public class StringConcatUtil {

    public static String concat(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
