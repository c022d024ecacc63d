/*
 * Draws a centred row of equal dots, one per page, with the current page's dot fully opaque and
 * the others faint. setCount changes the width, so it asks for a new layout. setCurrent only asks
 * for a redraw.
 */
package com.qfui.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a banner, one per page, the current page's dot opaque.
 */
public class NormalIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;

    public NormalIndicator(Context context) {
        this(context, null);
    }

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot size and spacing are in dp, converted to pixels once here. At density 2 the
        // radius is 6 px and the gap is 12 px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        paint.setColor(0xFFFFFFFF);
    }

    public void setCount(int count) {
        this.count = count;
        // The measured width depends on count, so the view needs a new layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot is 2*radius wide, with a gap between neighbours. With 3 dots at density 2 this
        // is 3*12 + 2*12 = 60 px plus horizontal padding. Math.max keeps the gap term at 0 when
        // count is 0.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = count * radius * 2 + Math.max(0, count - 1) * gap;
        // The first dot's centre is half the leftover width in from the left edge, plus one
        // radius, which centres the whole row in the view.
        float x = (getWidth() - rowWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // An index equal to current gets alpha 255 and every other dot gets 100.
            paint.setAlpha(i == current ? 255 : 100);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
