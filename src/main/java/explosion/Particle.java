/*
 * Precomputes each dot's start point, random offset and colour in parallel arrays indexed row * 15
 * + column. The animator's value t then runs from 0 to 1 and scales offset, radius and alpha
 * inside draw(). start() and every draw() invalidate the container, so frames keep coming until
 * the animation stops and draw() returns false.
 */
package explosion;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import java.util.Random;

/**
 * The explosion of one view: the view's picture is cut into a grid of dots, each with the colour
 * of the pixel under it, which fly out from where they were and fade while the animation runs.
 * The field that holds it is redrawn on every frame and draws it with draw(Canvas).
 */
public class Particle extends ValueAnimator {
    public static final long DURATION = 1024;
    private static final int GRID = 15;

    private final View container;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float[] x;
    final float[] y;
    final float[] dx;
    final float[] dy;
    final int[] colors;
    final float radius;

    public Particle(View container, Bitmap bitmap, Rect bound) {
        this.container = container;
        int count = GRID * GRID;
        x = new float[count];
        y = new float[count];
        dx = new float[count];
        dy = new float[count];
        colors = new int[count];
        // Dot size is the shorter side split into 30 parts, never under 2 px; a 300 by 150 bound
        // gives 150 / 30 = 5.
        radius = Math.max(2f, Math.min(bound.width(), bound.height()) / (GRID * 2f));
        Random random = new Random();
        // Each axis offset is up to half of this either way: a 300 by 150 bound gives a spread of
        // 450, so dx and dy fall between -225 and 225.
        float spread = Math.max(bound.width(), bound.height()) * 1.5f;
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                int i = row * GRID + column;
                // Samples the top-left pixel of each grid cell: a 300 px wide picture gives pixel
                // 280 for column 14, always inside the bitmap.
                int px = bitmap == null || bitmap.getWidth() == 0 ? 0 : bitmap.getWidth() * column / GRID;
                int py = bitmap == null || bitmap.getHeight() == 0 ? 0 : bitmap.getHeight() * row / GRID;
                // With no bitmap, or one of zero size, every dot falls back to gray, so the
                // explosion still shows.
                colors[i] = bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 ? Color.GRAY : bitmap.getPixel(px, py);
                x[i] = bound.left + bound.width() * (column + 0.5f) / GRID;
                y[i] = bound.top + bound.height() * (row + 0.5f) / GRID;
                dx[i] = (random.nextFloat() - 0.5f) * spread;
                dy[i] = (random.nextFloat() - 0.5f) * spread;
            }
        }
        setFloatValues(0f, 1f);
        setInterpolator(new AccelerateInterpolator(0.6f));
        setDuration(DURATION);
    }

    /** Draws the dots where they are at the animation's current point; nothing once it ended. */
    public boolean draw(Canvas canvas) {
        if (!isStarted()) {
            return false;
        }
        float t = (float) getAnimatedValue();
        for (int i = 0; i < colors.length; i++) {
            // Fades with progress: a fully opaque dot at t 0.5 gets alpha 127, and at t 1 it is
            // skipped entirely.
            int alpha = (int) (Color.alpha(colors[i]) * (1f - t));
            if (alpha <= 0) {
                continue;
            }
            paint.setColor(colors[i]);
            paint.setAlpha(alpha);
            // Dots travel their full offset and shrink to half their radius by the end.
            canvas.drawCircle(x[i] + dx[i] * t, y[i] + dy[i] * t, radius * (1f - t / 2f), paint);
        }
        container.invalidate();
        return true;
    }

    @Override
    public void start() {
        // Invalidating at once lets the first frame draw without waiting for some other redraw.
        super.start();
        container.invalidate();
    }
}
