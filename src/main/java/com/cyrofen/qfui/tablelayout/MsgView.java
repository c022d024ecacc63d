/*
 * Builds one GradientDrawable in the constructor and keeps it, so setStrokeWidth changes the same
 * background the view already shows.
 */
package com.cyrofen.qfui.tablelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The unread badge of a tab: white text on a red rounded background, with an optional white stroke.
 */
public class MsgView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        // Goes through the two-argument constructor, so both constructors set up the same
        // background.
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.RED);
        // A radius far larger than any side, so the short ends come out fully round.
        background.setCornerRadius(Float.MAX_VALUE);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    public void setStrokeWidth(int strokeWidth) {
        // The width is in pixels; the stroke stays white whatever the width.
        background.setStroke(strokeWidth, Color.WHITE);
    }
}
