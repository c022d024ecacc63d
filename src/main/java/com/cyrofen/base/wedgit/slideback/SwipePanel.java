/*
 * Watches touches in onInterceptTouchEvent without taking them until a drag that began within
 * edgeWidth of the left edge moves clearly rightward; it then takes the gesture and follows it in
 * onTouchEvent. The tracking flag is shared by both methods and by close. It is cleared once the
 * listener fires, on up or cancel, or by close.
 */
package com.cyrofen.base.wedgit.slideback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A container that notices a swipe starting at its left edge: once the finger has travelled a
 * third of the width to the right, the listener is told (direction LEFT, the edge it came from),
 * which screens use to go back.
 */
public class SwipePanel extends FrameLayout {
    /**
     * The only direction value ever sent to the listener.
     */
    private static final int LEFT = 0;

    private final float edgeWidth;
    private final int touchSlop;
    private OnFullSwipeListener listener;
    private float downX;
    private float downY;
    private boolean tracking;

    public SwipePanel(Context context) {
        this(context, null);
    }

    public SwipePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in pixels; at density 3 that is 72 px, so only downs with x at most 72 count.
        edgeWidth = 24 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnFullSwipeListener(OnFullSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // With no listener set, no gesture is ever tracked or taken over.
                tracking = listener != null && downX <= edgeWidth;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    // Take over the gesture once it is clearly a sideways drag.
                    return dx > touchSlop && dx > dy;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Untracked touches keep the normal FrameLayout handling.
        if (!tracking) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Fires once per gesture. On a 900 px wide panel it fires as soon as the finger is
                // 300 px right of the down point; tracking is then cleared, so later moves go to
                // super.
                if (event.getX() - downX >= getWidth() / 3f) {
                    tracking = false;
                    listener.onFullSwipe(this, LEFT);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return true;
            default:
                // Returning true for a tracked down keeps the rest of the gesture coming here when
                // no child took it.
                return true;
        }
    }

    /**
     * Ends the swipe that reached its end (the content never moves with the finger, so there is
     * nothing to slide back, with or without animation).
     */
    public void close(boolean animate) {
        // Only stops tracking; the animate flag is not read.
        tracking = false;
    }

    public interface OnFullSwipeListener {
        void onFullSwipe(SwipePanel panel, int direction);
    }
}
