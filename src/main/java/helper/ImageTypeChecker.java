/*
 * Looks only at how the path ends, ignoring case and everything after the first '?', so
 * "a.GIF?x=1" counts as a GIF; null gives false.
 */
package helper;

import java.util.Locale;

/**
 * Tells image kinds apart by their address.
 */
public final class ImageTypeChecker {

    private ImageTypeChecker() {
    }

    /**
     * True for an animated GIF: the path, without its query, ends with ".gif".
     */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
