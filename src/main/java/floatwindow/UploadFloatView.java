/*
 * Builds the upload ball in code from four stacked children sized in dp; later children draw over
 * earlier ones, so the ring sits on the cover, the done mark covers both and the count bubble
 * stays on top. The children are public fields, so callers can set the cover picture, feed a
 * percent to progressView, write the task count and show finishView when everything is done.
 */
package floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvozo.quadalio.wedgit.DensityHelper;
import cn.telvozo.quadalio.wedgit.floatview.FloatingMagnetView;

/**
 * The upload ball: the cover of the file being uploaded, a ring with the upload percent, the number
 * of tasks in a bubble, and a "done" mark when every upload has finished.
 */
public class UploadFloatView extends FloatingMagnetView {

    public final ImageView coverView;
    public final PercentView progressView;
    public final TextView countView;
    public final TextView finishView;

    public UploadFloatView(Context context) {
        super(context);
        DensityHelper density = DensityHelper.with(context);
        // 56 dp for the cover, the ring and the done mark alike, so all three line up on one
        // circle.
        int size = density.dp2px(56);

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#F2F2F2"));
        coverView.setBackground(round);
        // Clipping to the oval background's outline makes any cover picture show as a circle.
        coverView.setClipToOutline(true);
        addView(coverView, new LayoutParams(size, size, Gravity.CENTER));

        progressView = new PercentView(context);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));

        finishView = new TextView(context);
        finishView.setText("完成");
        finishView.setTextColor(Color.WHITE);
        finishView.setTextSize(12);
        finishView.setGravity(Gravity.CENTER);
        GradientDrawable done = new GradientDrawable();
        done.setShape(GradientDrawable.OVAL);
        // Alpha 0x99 makes the blue done disc see-through, so the cover stays faintly visible
        // under the text.
        done.setColor(Color.parseColor("#9915BFFF"));
        finishView.setBackground(done);
        // Hidden from the start, so the ball shows progress until this mark is made visible.
        finishView.setVisibility(View.GONE);
        addView(finishView, new LayoutParams(size, size, Gravity.CENTER));

        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(10);
        countView.setGravity(Gravity.CENTER);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(Color.parseColor("#FF4B4B"));
        countView.setBackground(bubble);
        int bubbleSize = density.dp2px(18);
        // The bubble sits in the top-end corner, on the right in left-to-right layouts.
        addView(countView, new LayoutParams(bubbleSize, bubbleSize, Gravity.TOP | Gravity.END));
    }

    /**
     * A ring filled clockwise with the percent (0 to 100).
     */
    public static class PercentView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private float percent;

        public PercentView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityHelper.with(context).dp2px(3));
            paint.setColor(Color.parseColor("#15BFFF"));
        }

        public void setPercent(float percent) {
            // NaN and negative values become 0 and anything above 100 becomes 100, so the arc
            // never exceeds a full turn.
            if (Float.isNaN(percent) || percent < 0) {
                percent = 0;
            }
            this.percent = Math.min(percent, 100f);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Insets by half the stroke so the 3 dp ring is not cut off at the view's edges.
            float inset = paint.getStrokeWidth() / 2;
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Starts at the top and sweeps clockwise: 25 percent draws a 90 degree arc.
            canvas.drawArc(oval, -90, 360 * percent / 100f, false, paint);
        }
    }
}
