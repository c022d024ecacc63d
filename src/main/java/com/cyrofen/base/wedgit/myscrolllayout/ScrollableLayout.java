/*
 * Scrolls the whole layout by its own scrollY, from 0 to maxY, where maxY is the header's measured
 * height minus the toolbar height; only after that do inner lists get the gesture. onMeasure fixes
 * maxY and grows the layout by it, scrollTo clamps every position into that range, and the touch
 * methods decide on each move whether the layout or a child scrolls. They use ScrollableHelper to
 * learn whether the current list is at its top. Every scroll change is reported to the listener
 * with the current y and maxY.
 */
package com.cyrofen.base.wedgit.myscrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header that scrolls away (up to the toolbar height)
 * before the rest, usually tabs and a pager, scroll on their own. The pager should take the
 * remaining height (height 0, weight 1): the layout measures itself taller by the scroll range.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Shared with the host, which sets the current page on it; shouldScrollSelf reads it on every
     * downward move.
     */
    private final ScrollableHelper helper = new ScrollableHelper();
    /**
     * Moves no larger than this many px from the down point never start a header drag.
     */
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private boolean canScroll = true;
    private int toolbarHeight;
    /**
     * Set in onMeasure. It is 0 until the first measure, and while it is 0 all header scrolling is
     * blocked.
     */
    private int maxY;
    /**
     * Position of the previous move, used for per-step deltas in onTouchEvent; downY anchors the
     * slop test in onInterceptTouchEvent instead.
     */
    private float lastY;
    private float downY;
    /**
     * Once set, later moves keep scrolling the header even when shouldScrollSelf would refuse,
     * until the gesture ends.
     */
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * When false the header stays where it is and every touch goes to the children.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * The height (px) left visible at the top when the header is scrolled away.
     */
    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * True when the header is fully scrolled away.
     */
    public boolean isSticked() {
        return getScrollY() >= maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null && header.getVisibility() != GONE) {
            // Measured with an unspecified height so the header gets its full natural height, not
            // a height cut down by the parent.
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // Example: a 600px header with a 150px toolbar gives maxY 450. A header shorter than
            // the toolbar gives 0 rather than a negative range.
            maxY = Math.max(0, header.getMeasuredHeight() - toolbarHeight);
        } else {
            maxY = 0;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Becomes taller than the parent by maxY, so the rest still fills the screen when
            // scrolled fully: a 1000px parent with maxY 450 measures 1450.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        // View.scrollBy also goes through here, so every scroll is clamped: y 500 with maxY 450
        // lands on 450, and -20 lands on 0.
        int target = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t, maxY);
        }
    }

    /**
     * Whether a vertical move of dy (positive: finger down) should move the header.
     */
    private boolean shouldScrollSelf(float dy) {
        if (!canScroll || maxY <= 0) {
            return false;
        }
        // A finger moving up (dy < 0) hides the header while any range is left. A finger moving
        // down shows it again only when the header is partly hidden and the inner list can't
        // scroll further up, so the list scrolls back first.
        if (dy < 0) {
            return getScrollY() < maxY;
        }
        return getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Both anchors and the drag flag reset on every new gesture.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the down point, so the slop adds up over moves: with slop 8,
                // a finger first 5px and then 10px below the down point intercepts on the second
                // move.
                if (Math.abs(dy) > touchSlop && shouldScrollSelf(dy)) {
                    dragging = true;
                    // Resetting lastY here keeps the first delta in onTouchEvent from replaying
                    // the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Consumes the down only when scrolling is on, so the moves that follow reach here
                // when no child took the touch.
                return canScroll;
            case MotionEvent.ACTION_MOVE:
                // Per-step delta: a 12px finger move up gives scrollBy(0, 12) and hides 12px more
                // of the header, clamped by scrollTo.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (dragging || shouldScrollSelf(dy)) {
                    dragging = true;
                    scrollBy(0, (int) -dy);
                    return true;
                }
                return false;
            default:
                // Up or cancel ends the drag, so the next gesture must pass the checks again.
                dragging = false;
                return super.onTouchEvent(ev);
        }
    }
}
