/*
 * Draws a page indicator as a centred horizontal row of plain child views, one per page, whose
 * backgrounds mark the current page. setCount rebuilds the row, setCurrent moves the mark, and the
 * two drawable setters change how the dots look. Each of them ends in refresh, which reapplies the
 * backgrounds to every dot, so they can be called in any order.
 */
package com.cyrofen.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page, the current page's dot drawn with its own drawable (the skin sets
 * both drawables).
 */
public class CircleIndicator extends LinearLayout {

    /**
     * White and grey ovals are the defaults until the setters replace them; one drawable instance
     * is shared by all dots in the same state.
     */
    private Drawable selectedDrawable = dot(Color.WHITE);
    private Drawable unselectedDrawable = dot(Color.GRAY);
    /**
     * Not checked against the count: a position outside 0 to count-1 leaves every dot unselected.
     */
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private static Drawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }

    public void setCount(int count) {
        removeAllViews();
        // Dots are 6dp square. At density 3 that is 18px, with a 9px margin on each side, so
        // neighbouring dots sit 18px apart.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(new View(getContext()), params);
        }
        // refresh marks the current index on the new dots, so a count set after setCurrent still
        // highlights the right dot.
        refresh();
    }

    public void setCurrent(int position) {
        current = position;
        refresh();
    }

    public void setIndicatorBackgroundDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        refresh();
    }

    public void setIndicatorUnselectedBackgroundDrawable(Drawable drawable) {
        unselectedDrawable = drawable;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot is rewritten on each call, so the dot that was marked before goes back to
            // the unselected drawable.
            getChildAt(i).setBackground(i == current ? selectedDrawable : unselectedDrawable);
        }
    }
}
