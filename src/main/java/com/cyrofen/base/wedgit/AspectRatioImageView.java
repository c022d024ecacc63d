/*
 * Measures like a normal image view first, and then, when a positive finite ratio is set, replaces
 * the height with the width divided by that ratio.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width: height = width / ratio (ratio is width over
 * height; 0 or less keeps the normal measuring).
 */
public class AspectRatioImageView extends AppCompatImageView {

    private float ratio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio take effect in the next measure pass.
        requestLayout();
    }

    public void setRatio(float ratio) {
        setAspectRatio(ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first so that the width it settles on can be used. Example:
        // width 300 and ratio 1.5 give height 200; the cast drops the fraction, so width 301 also
        // gives 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0, a negative one, or infinity keeps the measured size; NaN also fails the >
        // 0 test.
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
