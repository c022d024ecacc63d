// Stand-in for samluys' QFBottomTabLayout (com.samluys.tablib, GitHub/JitPack only): a horizontal
// bar that lays out the tab views the screen adds to it.
package com.samluys.tablib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QFBottomTabLayout extends LinearLayout {

    public QFBottomTabLayout(Context context) {
        this(context, null);
    }

    public QFBottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QFBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
