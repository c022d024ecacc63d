/*
 * Appends suffix to the builder, then replaces each occurrence of target in original with the
 * builder's whole text.
 */
package app.upload;

public final class StringReplaceUtils {
    public static String appendAndReplace(StringBuilder stringBuilder,
                                          String suffix,
                                          String original,
                                          String target) {
        stringBuilder.append(suffix);
        return original.replace(target, stringBuilder.toString());
    }
}
