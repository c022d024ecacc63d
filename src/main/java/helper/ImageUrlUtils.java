/*
 * Adds a width-limit parameter to image addresses so the image server returns thumbnails.
 */
package helper;

/**
 * Image addresses with size parameters for the image server.
 */
public final class ImageUrlUtils {
    /** Width in pixels that thumbnails are scaled down to. */
    private static final int THUMBNAIL_WIDTH = 400;

    private ImageUrlUtils() {
    }

    /**
     * The address of a thumbnail of the image: the scale-down parameter is added to the query,
     * e.g. "a.jpg" gives "a.jpg?imageView2/2/w/400". Empty addresses are returned unchanged.
     */
    public static String appendImageSizeForThumbnailForThumbnail(String url) {
        // An address that already holds imageView2/ is returned as is, so calling this twice adds
        // nothing more.
        if (url == null || url.isEmpty() || url.contains("imageView2/")) {
            return url;
        }
        String param = "imageView2/2/w/" + THUMBNAIL_WIDTH;
        // Joins with & when a query exists: "a.jpg?x=1" gives "a.jpg?x=1&imageView2/2/w/400".
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
