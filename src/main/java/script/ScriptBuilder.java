/*
 * Appends value and then tail to the given builder and returns the full text; the caller's builder
 * keeps the appended text.
 */
package script;

/**
 * Finishes a script call begun in the builder: appends the value and the closing text.
 */
public final class ScriptBuilder {

    private ScriptBuilder() {
    }

    public static String build(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
