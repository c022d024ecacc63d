/*
 * Delegates to ImageUtils.getSuffix(), so it shares that method's lower-casing and ".jpg"
 * fallback.
 */
package imageutil;

/**
 * A file's extension with its dot (".png"; ".jpg" when the name has none).
 */
public final class FileExtUtils {

    private FileExtUtils() {
    }

    public static String getExtension(String path) {
        return ImageUtils.getSuffix(path);
    }
}
