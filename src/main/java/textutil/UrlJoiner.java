/*
 * Null base or path counts as empty.
 */
package textutil;

/**
 * Joins a base url and a path with exactly one slash between them.
 */
public final class UrlJoiner {

    private UrlJoiner() {
    }

    /**
     * Appends base and path to builder and returns the whole text.
     */
    public static String join(StringBuilder builder, String base, String path) {
        String left = base == null ? "" : base;
        String right = path == null ? "" : path;
        builder.append(left);
        // Both sides have a slash, so one is dropped: "a/" and "/b" give "a/b".
        if (left.endsWith("/") && right.startsWith("/")) {
            builder.append(right.substring(1));
        } else if (!left.isEmpty() && !left.endsWith("/") && !right.isEmpty() && !right.startsWith("/")) {
            builder.append('/').append(right);
        } else {
            // Exactly one slash, or an empty side: joined as is, e.g. "a/" and "b" give "a/b", and
            // "" and "b" give "b".
            builder.append(right);
        }
        return builder.toString();
    }
}
