/*
 * Same nested-scroll handling as the system web view subclass, applied only while nested scrolling
 * is enabled, but the page's scroll is read with getWebScrollY.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangjing.qfwebview.customx5.CustomWebviewX5;

/**
 * An X5 web view that takes part in nested scrolling (when setNestedScrollingEnabled(true)):
 * a vertical drag is offered to the scrolling parent first, e.g. a collapsing header, and the
 * part that the page does not scroll goes to the parent afterwards.
 */
public class NestedScrollWebViewX5 extends CustomWebviewX5 {

    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;

    public NestedScrollWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isNestedScrollingEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        // Raw screen Y keeps the drag distance correct even if the parent shifts this view
        // meanwhile.
        int y = (int) event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // Upward finger motion is positive: lastY 800 to y 770 gives 30, and after a
                // parent pre-scroll of 20 the page is offered 10.
                int dy = lastY - y;
                lastY = y;
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                    // If the parent used it all, the move is not passed to the page.
                    if (dy == 0) {
                        return true;
                    }
                }
                int before = getWebScrollY();
                boolean handled = super.dispatchTouchEvent(event);
                // getWebScrollY before and after the move gives how far the page scrolled; page 6
                // of 10 reports 6 consumed and 4 unconsumed to the parent.
                int scrolled = getWebScrollY() - before;
                dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset);
                return handled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                return super.dispatchTouchEvent(event);
            default:
                return super.dispatchTouchEvent(event);
        }
    }
}
