/*
 * Lays out a camera screen in which the content child gets a 4:3 region along the longer side, an
 * opaque black mask fills the remaining strip, and button children are centred in that strip. The
 * child ids are read from XML attributes in the constructors and resolved to views in
 * onAttachedToWindow. onLayout then positions those views and stores the strip in maskRect, which
 * onDraw paints. contentView, leftDownView and rightUpView are used with no null check, so their
 * ids must name descendants before the first layout pass; the center and close views are optional.
 */
package com.symetor.ccbwalletsdk.orcameralib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.symetor.ccbwalletsdk.R;

public class OCRCameraLayout extends FrameLayout {
    /**
     * Starting value copied into each new instance's orientation field.
     */
    public static int defaultOrientation = 0;

    /**
     * Each id is -1 when its attribute is absent. With the one-argument constructor
     * parseAttributes never runs, so all of them stay 0.
     */
    public int contentViewId;
    public int centerViewId;
    public int leftDownViewId;
    public int rightUpViewId;
    public int closeViewId;

    public int orientation = defaultOrientation;

    /**
     * maskRect is refilled in every onLayout and painted with maskPaint in onDraw, so it only has
     * a meaningful value after the first layout.
     */
    public Paint maskPaint;
    public Rect maskRect;

    public View contentView;
    public View centerView;
    public View leftDownView;
    public View rightUpView;
    public View closeView;

    /**
     * Reads the five reference attributes, defaulting each to -1. recycle sits in finally so the
     * TypedArray is returned even if a read throws.
     */
    public final void parseAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OCRCameraLayout, 0, 0);
        try {
            contentViewId = a.getResourceId(R.styleable.OCRCameraLayout_contentView, -1);
            centerViewId = a.getResourceId(R.styleable.OCRCameraLayout_centerView, -1);
            leftDownViewId = a.getResourceId(R.styleable.OCRCameraLayout_leftDownView, -1);
            rightUpViewId = a.getResourceId(R.styleable.OCRCameraLayout_rightUpView, -1);
            closeViewId = a.getResourceId(R.styleable.OCRCameraLayout_closeView, -1);
        } finally {
            a.recycle();
        }
    }

    public OCRCameraLayout(Context context) {
        super(context);
        // A FrameLayout skips onDraw unless this flag is cleared, and without onDraw the mask
        // would never be painted.
        setWillNotDraw(false);
        maskRect = new Rect();
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        int red = 0;
        int green = 0;
        int blue = 0;
        maskPaint.setColor(Color.rgb(red, green, blue));
    }

    public OCRCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        maskRect = new Rect();
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        int red = 0;
        int green = 0;
        int blue = 0;
        maskPaint.setColor(Color.rgb(red, green, blue));
        parseAttributes(attrs);
    }

    public OCRCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        maskRect = new Rect();
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL);
        int red = 0;
        int green = 0;
        int blue = 0;
        maskPaint.setColor(Color.rgb(red, green, blue));
        parseAttributes(attrs);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // findViewById searches this view and its descendants, so the ids may point at nested
        // children.
        contentView = findViewById(contentViewId);
        // Only the center and close ids are checked for -1, which lets those two views stay null
        // when their attributes are missing.
        if (centerViewId != -1) {
            centerView = findViewById(centerViewId);
        }
        leftDownView = findViewById(leftDownViewId);
        rightUpView = findViewById(rightUpViewId);
        if (closeViewId != -1) {
            closeView = findViewById(closeViewId);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A ViewGroup draws in onDraw before dispatching to its children, so the buttons appear on
        // top of the black strip.
        canvas.drawRect(maskRect, maskPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout is not called, so FrameLayout's gravity placement is replaced entirely
        // and only the five resolved views are positioned, using the sizes FrameLayout measured.
        int width = getWidth();
        int height = getHeight();

        MarginLayoutParams leftDownMargin = (MarginLayoutParams)leftDownView.getLayoutParams();
        MarginLayoutParams rightUpMargin = (MarginLayoutParams)rightUpView.getLayoutParams();
        MarginLayoutParams closeMargin = null;
        if (closeView != null) {
            closeMargin = (MarginLayoutParams)closeView.getLayoutParams();
        }

        // Portrait: preview on top with a 3:4 ratio, buttons below; landscape: preview left, buttons right
        if( width < height ) {
            // Example: a 1080x1920 view gives previewHeight 1080*4/3 = 1440 and buttonHeight 480.
            // Integer division truncates when the width is not a multiple of 3.
            int previewHeight = (width * 4 / 3);
            int buttonHeight = height - previewHeight;
            contentView.layout(0, 0, width, previewHeight);

            maskRect.left = 0;
            // The mask covers the strip below the preview, from y = 1440 to 1920 in the example.
            maskRect.top = previewHeight;
            maskRect.right = width;
            maskRect.bottom = height;

            if (centerView != null) {
                int centerx = (width - centerView.getMeasuredWidth()) / 2;
                // The view is centred in the strip and then offset by the preview height. A 120 px
                // tall view in the example gets (480-120)/2 + 1440 = 1620.
                int centery = (buttonHeight - centerView.getMeasuredHeight()) / 2 + previewHeight;
                centerView.layout(
                        centerx,
                        centery,
                        centerx + centerView.getMeasuredWidth(),
                        centery + centerView.getMeasuredHeight()
                );
            }

            // leftDownView sits at its left margin and rightUpView at its right margin from the
            // right edge, both vertically centred in the strip.
            int leftDownX = leftDownMargin.leftMargin;
            int leftDownY = (buttonHeight - leftDownView.getMeasuredHeight()) / 2 + previewHeight;
            leftDownView.layout(
                    leftDownX,
                    leftDownY,
                    leftDownX + leftDownView.getMeasuredWidth(),
                    leftDownY + leftDownView.getMeasuredHeight()
            );

            int rightUpX = width - rightUpView.getMeasuredWidth() - rightUpMargin.rightMargin;
            int rightUpY = (buttonHeight - rightUpView.getMeasuredHeight()) / 2 + previewHeight;
            rightUpView.layout(
                    rightUpX,
                    rightUpY,
                    rightUpX + rightUpView.getMeasuredWidth(),
                    rightUpY + rightUpView.getMeasuredHeight()
            );

        }
        else {
            // The landscape case mirrors portrait. A 1920x1080 view gives previewWidth 1440 and
            // buttonWidth 480, so the strip runs from x = 1440 to 1920.
            int previewWidth = height * 4 / 3;
            int buttonWidth = width - previewWidth;
            contentView.layout(0, 0, previewWidth, height);

            maskRect.left = previewWidth;
            maskRect.top = 0;
            maskRect.right = width;
            maskRect.bottom = height;

            int centerx = 0;
            int centery = 0;
            if (centerView != null) {
                centerx = (buttonWidth - centerView.getMeasuredWidth()) / 2 + previewWidth;
                centery = (height - centerView.getMeasuredHeight()) / 2;
                centerView.layout(
                        centerx,
                        centery,
                        centerx + centerView.getMeasuredWidth(),
                        centery + centerView.getMeasuredHeight()
                );
            }

            // leftDownView is centred horizontally in the strip and sits at its bottom margin
            // above the bottom edge. rightUpView below uses the same horizontal centring and sits
            // at its top margin.
            int leftDownX = (buttonWidth - leftDownView.getMeasuredWidth()) / 2 + previewWidth;
            int leftDownY = height - leftDownView.getMeasuredHeight() - leftDownMargin.bottomMargin;
            leftDownView.layout(
                    leftDownX,
                    leftDownY,
                    leftDownX + leftDownView.getMeasuredWidth(),
                    leftDownY + leftDownView.getMeasuredHeight()
            );

            int rightUpX = (buttonWidth - rightUpView.getMeasuredWidth()) / 2 + previewWidth;
            int rightUpY = rightUpMargin.topMargin;
            rightUpView.layout(
                    rightUpX,
                    rightUpY,
                    rightUpX + rightUpView.getMeasuredWidth(),
                    rightUpY + rightUpView.getMeasuredHeight()
            );
        }

        // In both orientations the close view is placed by its left and top margins from the
        // layout's corner, over the preview.
        if (closeMargin != null && closeView != null) {
            int closeX = closeMargin.leftMargin;
            int closeY = closeMargin.topMargin;
            closeView.layout(
                    closeX,
                    closeY,
                    closeX + closeView.getMeasuredWidth(),
                    closeY + closeView.getMeasuredHeight()
            );
        }
    }

    /**
     * Setting the same value again is ignored, so no extra layout pass is requested. The side
     * chosen in onLayout depends on width < height, not on this field.
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        requestLayout();
    }
}
