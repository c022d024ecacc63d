/*
 * A single static entry that forwards to ScreenshotHelper.captureView, so its result and null
 * cases are that method's.
 */
package screenshot;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A picture of what a view shows (null for a view not laid out yet).
 */
public class ScreenShotUtils {

    public static Bitmap capture(View view) {
        return ScreenshotHelper.captureView(view);
    }
}
