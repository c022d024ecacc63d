// Stand-in for samluys' FilterTabView (com.samluys.filtertab, GitHub/JitPack only): a row of filter
// titles; the main colour paints the selected one.
package com.samluys.filtertab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FilterTabView extends LinearLayout {

    private int colorMain = Color.parseColor("#333333");
    private int selected = -1;

    public FilterTabView(Context context) {
        this(context, null);
    }

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addFilterItem(String title) {
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        final int position = getChildCount();
        item.setOnClickListener(v -> setSelected(position));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refresh();
    }

    public void setSelected(int position) {
        selected = position;
        refresh();
    }

    public void setColorMain(int color) {
        colorMain = color;
        refresh();
    }

    public int getColorMain() {
        return colorMain;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? colorMain : Color.parseColor("#333333"));
        }
    }
}
