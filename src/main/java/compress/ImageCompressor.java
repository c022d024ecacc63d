/*
 * Decodes in two passes: first the bounds, to choose a power-of-two sample size, then the pixels.
 * It turns the bitmap upright by its rotation, scales it exactly down to the side limit, and
 * re-encodes JPEG in memory until the result is small enough. Only then does it write the file
 * out. Every early exit hands back srcPath.
 */
package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import image.ImageSizeReader;

/**
 * Compresses a picture for upload into outDir and returns the new file's path. A GIF is returned
 * as it is (re-encoding would drop its frames), and so is a file that cannot be decoded. Unless
 * the original is asked for, the picture is scaled down so its long side is at most 1920 px. The
 * JPEG quality starts at the given value and drops in steps of 10 (not below 10) while the file is
 * larger than maxSize bytes (maxSize 0 means no limit).
 */
public final class ImageCompressor {

    private static final int MAX_SIDE = 1920;

    private ImageCompressor() {
    }

    public static String compress(String srcPath, String outDir, int quality, int maxSize, boolean original) {
        // A null path stays null, and a missing file comes back unchanged.
        if (srcPath == null || !new File(srcPath).exists()) {
            return srcPath;
        }
        if (ImageSizeReader.getImageType(srcPath) == ImageSizeReader.TYPE_GIF) {
            return srcPath;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return srcPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (!original) {
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // Doubles the sample while halving still leaves the long side at least 1920. 8000 px
            // goes to 2, then 4 (2000 px), and stops before 8 (1000 px).
            while (longSide / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        // The rotation is applied before the size check, so the check uses the upright dimensions.
        int degree = ImageSizeReader.readRotation(srcPath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Makes a rotated copy, with filtering to smooth it.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (!original) {
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIDE) {
                // Scales the rest exactly: 2000x1500 has factor 0.96 and becomes 1920x1440.
                float scale = MAX_SIDE / (float) longSide;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
        }
        int q = Math.max(10, Math.min(100, quality));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        // Each round drops the quality by 10 and re-encodes: 85 goes 75, 65 ... 15, 10, then stops
        // even if the file is still over maxSize.
        while (maxSize > 0 && out.size() > maxSize && q > 10) {
            q = Math.max(10, q - 10);
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        }
        File dir = new File(outDir);
        // The mkdirs result is ignored. If the folder is missing, the write below fails and
        // srcPath comes back.
        dir.mkdirs();
        // Drops the last extension and prefixes the current millis: "a.b.png" becomes
        // "compress_<millis>_a.b.jpg".
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + new File(srcPath).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
        } catch (IOException e) {
            return srcPath;
        }
        return target.getAbsolutePath();
    }
}
