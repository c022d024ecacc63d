/*
 * A ViewGroup that stacks every child over the full area of the layout. onMeasure gives each child
 * exact parent specs equal to this view's spec sizes, and onLayout places each child at the origin
 * with this view's full width and height.
 */
package com.symetor.ccbwalletsdk.orcameralib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class OCRFrameLayout extends ViewGroup {

    public final void setup() {
    }

    public OCRFrameLayout(Context context) {
        super(context);
    }

    public OCRFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public OCRFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            // r - l and b - t are this view's width and height, and each child is laid out from
            // (0,0) in local coordinates to fill them.
            view.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension set by super.onMeasure is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = this.getChildCount();
        // getSize ignores the spec mode, so under UNSPECIFIED these sizes can be 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < count; i++) {
            View view = this.getChildAt(i);
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // measureChild combines these parent specs with each child's own layout params and
            // this view's padding. A child with a fixed or wrap size can therefore be measured
            // smaller, yet onLayout still stretches it to the full size.
            measureChild(view, childWidthMeasureSpec, childHeightMeasureSpec);
        }

        // The desired size passed in is the spec size itself, so resolveSize returns that same
        // value in EXACTLY, AT_MOST and UNSPECIFIED modes alike.
        int resolvedWidth = resolveSize(width, widthMeasureSpec);
        int resolvedHeight = resolveSize(height, heightMeasureSpec);

        this.setMeasuredDimension(resolvedWidth, resolvedHeight);
    }
}
