/*
 * Every touch event that passes through dispatchTouchEvent goes to a GestureDetector before normal
 * dispatch, so a double tap is seen even when a child consumes the touch. The detector's result is
 * ignored and the event always goes on to super.
 */
package com.cyrofen.base.wedgit.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports a double tap anywhere on it; its children still get their own
 * touches.
 */
public class DoubleTapRelativeLayout extends RelativeLayout {

    /**
     * When this is null, double taps are detected but ignored.
     */
    private OnDoubleClickListener onDoubleClickListener;
    private final GestureDetector detector;

    public DoubleTapRelativeLayout(Context context) {
        this(context, null);
    }

    public DoubleTapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick();
                }
                // Returning true affects only the detector. The layout's own return value comes
                // from super.dispatchTouchEvent.
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is fed here rather than in onTouchEvent, because onTouchEvent isn't reached
        // when a child handles the touch.
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
