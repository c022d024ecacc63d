/*
 * Judges GIF only by the address text; the file is never read.
 */
package imageutil;

import java.util.Locale;

/**
 * Tells GIF images by their address.
 */
public final class GifUtils {

    private GifUtils() {
    }

    /** Whether the address names a .gif file (a query after the name is ignored). */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        // For example, "a/b.GIF?w=100" is cut to "a/b.GIF", which matches because the test ignores
        // case.
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
