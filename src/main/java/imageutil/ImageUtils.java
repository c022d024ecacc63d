/*
 * Derives an upload's file suffix and clamps a quality setting to JPEG's range.
 */
package imageutil;

/**
 * Small helpers for picture uploads.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The file's extension with its dot, lower case (".png"); ".jpg" when the name has none.
     */
    public static String getSuffix(String path) {
        if (path != null) {
            int dot = path.lastIndexOf('.');
            int slash = path.lastIndexOf('/');
            // The dot must come after the last slash and must not be the last character: "a.b/c"
            // and "c." both give ".jpg", while "C.PNG" gives ".png".
            if (dot > slash && dot < path.length() - 1) {
                return path.substring(dot).toLowerCase(java.util.Locale.ROOT);
            }
        }
        return ".jpg";
    }

    /**
     * A compression quality setting as a JPEG quality from 1 to 100; an empty or unreadable
     * setting gives 80.
     */
    public static int parseQuality(String quality) {
        try {
            // Null, blank or non-numeric text throws inside and is caught, giving 80; "150" gives
            // 100.
            return parseQuality(Integer.parseInt(quality.trim()));
        } catch (Exception e) {
            return 80;
        }
    }

    public static int parseQuality(int quality) {
        // Zero and negatives fall back to 80, not to 1.
        if (quality <= 0) {
            return 80;
        }
        return Math.min(quality, 100);
    }
}
