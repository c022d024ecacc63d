/*
 * setProgress stores a clamped fraction and invalidates the view. onDraw then draws a full
 * translucent white track and a white arc sweeping 360 times the progress in degrees, starting at
 * the top.
 */
package cn.telvozo.quadalio.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 1), over a dim full ring.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke converted to pixels, shared by both paints.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * @param progress 0 to 1; values outside (or not a number) are clamped
     */
    public void setProgress(float progress) {
        // NaN fails every comparison, and Math.min would pass it through, so this check is needed.
        // For example, -0.2 becomes 0 and 1.5 becomes 1.
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        }
        this.progress = Math.min(progress, 1f);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke, because the stroke is drawn centred on the oval's
        // edge and would otherwise be clipped at the view bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts the arc at the top. For example, a progress of 0.25 sweeps 90 degrees, to the
        // three o'clock position.
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
    }
}
