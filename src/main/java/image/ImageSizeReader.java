/*
 * Reads an image file's shown size and its format from the file itself. getImageSize() asks
 * BitmapFactory for bounds only and uses readRotation() to swap sides for turned photos, while
 * getImageType() checks the leading bytes. Failures never throw; they give zero sizes, rotation 0
 * or TYPE_OTHER.
 */
package image;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads an image file's size and kind without decoding its pixels. */
public final class ImageSizeReader {

    public static final int TYPE_OTHER = 0;
    public static final int TYPE_GIF = 1;
    public static final int TYPE_PNG = 2;
    public static final int TYPE_WEBP = 3;

    private ImageSizeReader() {
    }

    /** The size as shown: width and height are swapped for a photo whose EXIF says it is turned. */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: decodeFile fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory leaves -1 when the file cannot be decoded, which is clamped to 0.
        int width = Math.max(options.outWidth, 0);
        int height = Math.max(options.outHeight, 0);
        int degree = readRotation(path);
        // For example, a 4000x3000 file with EXIF rotation 90 is reported as 3000x4000, while 180
        // keeps the order.
        if (degree == 90 || degree == 270) {
            return new ImageSize(height, width);
        }
        return new ImageSize(width, height);
    }

    public static ImageSize read(String path) {
        return getImageSize(path);
    }

    /** TYPE_GIF, TYPE_PNG, TYPE_WEBP or TYPE_OTHER, judged by the file's first bytes. */
    public static int getImageType(String path) {
        // Twelve bytes cover the longest signature checked. A shorter or empty file leaves read
        // smaller (or -1), and each check tests the count first.
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            return TYPE_OTHER;
        }
        if (read >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return TYPE_GIF;
        }
        if (read >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return TYPE_PNG;
        }
        // WebP needs both the RIFF tag at bytes 0-3 and WEBP at bytes 8-11; bytes 4-7 are not
        // checked.
        if (read >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return TYPE_WEBP;
        }
        return TYPE_OTHER;
    }

    /** Escapes '#' in a URL (it would otherwise start the fragment); null becomes "". */
    public static String relpaceJING(String url) {
        return url == null ? "" : url.replace("#", "%23");
    }

    /** The clockwise rotation the EXIF data asks for: 0, 90, 180 or 270. */
    public static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal, undefined and mirrored orientations all give 0.
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
