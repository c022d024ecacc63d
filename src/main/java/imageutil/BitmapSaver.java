/*
 * Checks the bitmap and the parent folder before opening the file, so a null bitmap or a folder
 * that cannot be made fails with IOException and writes nothing.
 */
package imageutil;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a JPEG file, making the folder when needed.
 */
public final class BitmapSaver {

    private BitmapSaver() {
    }

    /**
     * @param recycle whether the bitmap is recycled once written
     */
    public static void saveBitmap(Bitmap bitmap, File file, int quality, boolean recycle) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        File parent = file.getParentFile();
        // A folder that already exists is left alone; only a failed mkdirs() throws.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            // Recycling runs in finally, so with recycle set the bitmap is recycled even when
            // writing throws.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
