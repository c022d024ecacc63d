/*
 * A single shared instance uses ZXing to encode the text into a square bit matrix 120 dp wide. It
 * copies the matrix pixel by pixel into black and white ints and sets the resulting bitmap on the
 * view. All of this runs on the calling thread.
 */
package cn.telvozo.quadalio.wedgit.postview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a QR code of a link into an image view (the poster's "scan to open" code).
 */
public final class QrHelper {
    public static final QrHelper instance = new QrHelper();

    private QrHelper() {
    }

    public void load(Context context, String content, ImageView imageView) {
        // A null view or empty text returns early and leaves the view untouched.
        if (imageView == null || TextUtils.isEmpty(content)) {
            return;
        }
        // For example, a density of 3 gives a 360 by 360 pixel code.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text in the link encode, and a margin of 1 keeps the quiet zone
        // narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order (index y times size plus x) matches what createBitmap
                    // expects when the stride equals the width.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha, which is enough for pure black and white.
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // The image is cleared on an encoding failure so an older code is not left showing.
            imageView.setImageDrawable(null);
        }
    }
}
