/*
 * Returns a new builder holding first and then second; a null part appends as "null".
 */
package text;

/**
 * Starts building a name from two parts, for further appends.
 */
public final class NameBuilder {

    private NameBuilder() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
