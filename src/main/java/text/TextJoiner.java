/*
 * Appends pieces into one builder with no separator of its own; a separator is just another part.
 */
package text;

/**
 * Joins pieces of text: TextJoiner.start("+86", " ").append("13800000000").toString() gives
 * "+86 13800000000".
 */
public final class TextJoiner {
    private final StringBuilder builder = new StringBuilder();

    private TextJoiner() {
    }

    /**
     * Parts are appended in order, so start("a", "b") gives "ab".
     */
    public static TextJoiner start(String... parts) {
        TextJoiner joiner = new TextJoiner();
        for (String part : parts) {
            joiner.append(part);
        }
        return joiner;
    }

    /**
     * Returns this so appends can be chained.
     */
    public TextJoiner append(String part) {
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
