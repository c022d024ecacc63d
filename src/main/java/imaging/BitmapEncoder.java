/*
 * Turns a bitmap into one line of base64 PNG text, or "" for null.
 */
package imaging;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a bitmap as base64 PNG text, e.g. for a data: URL.
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the output on one line without newlines.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
