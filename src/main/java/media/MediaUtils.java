/*
 * Forwards quality parsing and suffix lookup to ImageUtils unchanged, so the results and edge
 * cases are those of ImageUtils.
 */
package media;

import imageutil.ImageUtils;

/**
 * Helpers for media uploads: the quality setting as a JPEG quality and a file's suffix.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    public static int parseQuality(String quality) {
        return ImageUtils.parseQuality(quality);
    }

    public static int parseQuality(int quality) {
        return ImageUtils.parseQuality(quality);
    }

    public static String getSuffix(String path) {
        return ImageUtils.getSuffix(path);
    }
}
