/*
 * Renders the full page of a laid-out web view into one bitmap on the main thread and reports
 * through a PosterCallback. onStart is always called first, then exactly one of onFail or
 * onFinish. The Builder is read by both start() and capture(): the view and callback in start, and
 * the offset settings in capture. Errors are reported as code 1 for a view that is not laid out
 * and code 2 for a failure during capture.
 */
package poster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import capture.PosterCallback;

/**
 * Captures a web view's whole page (not only the visible part) into one long picture for a
 * poster. The page is drawn in slices of one view height, scrolling the view down for each.
 */
public class PosterBuilder {

    public static class Builder {
        public final Activity activity;
        public WebView webView;
        // When set, the last `offset` px of each slice overlap the next one.
        public boolean offsetEnabled;
        public int offset;
        public PosterCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }

    private final Builder builder;
    /**
     * Captures run on the main looper because they scroll and draw the view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PosterBuilder(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        final WebView webView = builder.webView;
        final PosterCallback callback = builder.callback;
        if (callback != null) {
            callback.onStart();
        }
        // onStart has already fired, so this path delivers onStart and then onFail(1, …).
        if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
            if (callback != null) {
                callback.onFail(1, "web view not laid out");
            }
            return;
        }
        // Posting defers the capture to a later turn of the main loop; out-of-memory and runtime
        // errors become onFail(2, message).
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = capture(webView);
                    if (callback != null) {
                        callback.onFinish(bitmap, true);
                    }
                } catch (OutOfMemoryError | RuntimeException e) {
                    if (callback != null) {
                        callback.onFail(2, String.valueOf(e.getMessage()));
                    }
                }
            }
        });
    }

    private Bitmap capture(WebView webView) {
        int width = webView.getWidth();
        int viewHeight = webView.getHeight();
        // Content height is scaled by screen density into view pixels and never drops below the
        // view height; for example, 1000 × 3.0 gives 3000.
        int contentHeight = Math.max(viewHeight, (int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density));
        // RGB_565 uses 2 bytes per pixel, so 1080 × 3000 takes about 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // For example, a view height of 1920 with offset 200 enabled gives a step of 1920 − 200 =
        // 1720; an offset at or above the view height falls back to the full height.
        int step = viewHeight - (builder.offsetEnabled ? Math.max(0, builder.offset) : 0);
        if (step <= 0) {
            step = viewHeight;
        }
        for (int top = 0; top < contentHeight; top += step) {
            // The last slice is clamped so the view never scrolls past the end; with content 3000
            // and view 1920, top 1920 scrolls to 1080.
            int scroll = Math.min(top, contentHeight - viewHeight);
            webView.scrollTo(0, scroll);
            canvas.save();
            canvas.translate(0, scroll);
            // The two shifts cancel when the view took the requested scroll; otherwise the drawing
            // moves by the difference.
            canvas.translate(0, -webView.getScrollY());
            webView.draw(canvas);
            // Restoring makes each slice start from the untranslated canvas.
            canvas.restore();
        }
        return bitmap;
    }
}
