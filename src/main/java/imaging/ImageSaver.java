/*
 * Writes a bitmap to a file in a format picked by the file name, and reports the outcome as a path
 * string instead of throwing; every failure path returns "".
 */
package imaging;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap to a file (PNG for a .png name, JPEG otherwise) and returns the file's path, or
 * "" when it could not be written.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    public static String save(Bitmap bitmap, File file, int quality, boolean recycle) {
        if (bitmap == null || file == null) {
            return "";
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If the folder cannot be made, opening the file fails below and the method returns
            // "".
            dir.mkdirs();
        }
        // Only a .png ending, in any case, gives PNG; for example, "photo.webp" is written as
        // JPEG.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress() returns false when it cannot write, which also yields "".
            if (!bitmap.compress(format, quality, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Recycled in finally, on success or failure, and only when not already recycled.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
