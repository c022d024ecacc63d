/*
 * Draws a view into a new bitmap of the view's current size.
 */
package screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A picture of what a view shows (null for a view not laid out yet).
 */
public class ScreenshotHelper {

    public static Bitmap captureView(View view) {
        // A zero width or height means the view has not been laid out, and createBitmap would
        // reject it.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080x1920 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
