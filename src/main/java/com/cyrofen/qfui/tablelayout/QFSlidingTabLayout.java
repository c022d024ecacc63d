/*
 * Adds style setters that write fields of PagerSlidingTabStrip and redraw, and classifies tab taps
 * before the strip handles them. lastTapTime and lastTapPosition carry one tap to the next, so a
 * second tap on the current tab within DOUBLE_TAP_TIME counts as a double tap. Page changes are
 * reported through onPageSelectedInternal, after the strip's own handling.
 */
package com.cyrofen.qfui.tablelayout;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import cn.telvozo.quadalio.wedgit.PagerSlidingTabStrip;

/**
 * The ui library's tab row: a PagerSlidingTabStrip with indicator shape options and tab
 * select/reselect/double-tap events. Sizes are given in dp.
 */
public class QFSlidingTabLayout extends PagerSlidingTabStrip {

    /** A tab tapped again within this time (ms) counts as a double tap. */
    private static final long DOUBLE_TAP_TIME = 300;

    private OnTabSelectListener onTabSelectListener;
    private int indicatorStyle;
    private long lastTapTime;
    /**
     * -1 matches no tab, so the first tap is never a double tap.
     */
    private int lastTapPosition = -1;

    public QFSlidingTabLayout(Context context) {
        super(context);
    }

    public QFSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /**
     * 0 plain titles, 1 the selected title bold, 2 every title bold.
     */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        // Restyles the existing tab views rather than only redrawing.
        updateTabStyles();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        // Kept here and returned by getIndicatorStyle; invalidate asks for a redraw.
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorCornerRadius(float radiusDp) {
        this.indicatorCornerRadiusPx = dp(radiusDp);
        invalidate();
    }

    public void setIndicatorHeight(float heightDp) {
        this.indicatorHeightPx = dp(heightDp);
        invalidate();
    }

    /**
     * The indicator is as wide as the tab's title instead of the whole tab.
     */
    public void setIndicatorWidthEqualTitle(boolean equalTitle) {
        this.indicatorWidthEqualTitle = equalTitle;
        invalidate();
    }

    /**
     * The indicator is half as wide as the tab's title.
     */
    public void setIndicatorWidthHalfTitle(boolean halfTitle) {
        this.indicatorWidthHalfTitle = halfTitle;
        invalidate();
    }

    public void setIndicatorMargin(float leftDp, float topDp, float rightDp, float bottomDp) {
        indicatorMargin.set(dp(leftDp), dp(topDp), dp(rightDp), dp(bottomDp));
        invalidate();
    }

    @Override
    protected void onTabClick(int position) {
        long now = SystemClock.uptimeMillis();
        // Checked before super.onTabClick, so it reflects the page shown before this tap.
        boolean current = pager != null && pager.getCurrentItem() == position;
        if (onTabSelectListener != null && current) {
            // Example: tab 2 is current. A tap at 1000 ms is a reselect, and one at 1200 ms is a
            // double tap, since 200 < 300. A tap that first selects tab 2 also records its time,
            // so a quick second tap is a double tap too if the pager already shows that tab.
            if (position == lastTapPosition && now - lastTapTime < DOUBLE_TAP_TIME) {
                onTabSelectListener.onDoubleClick(position);
            } else {
                onTabSelectListener.onTabReselect(position);
            }
        }
        // Recorded for every tap, including a double tap, so a third quick tap also counts as a
        // double tap.
        lastTapTime = now;
        lastTapPosition = position;
        super.onTabClick(position);
    }

    @Override
    protected void onPageSelectedInternal(int position) {
        super.onPageSelectedInternal(position);
        // Called after the strip's own handling of the new page.
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(position);
        }
    }
}
