/*
 * Lays out text tabs as equal-width children of a horizontal row, colours them by the shared
 * currentTab index and paints a bar along the bottom edge under the selected child. setTabTitles
 * builds the tabs and wires each click to setCurrentTab before the listener runs, so the listener
 * already sees the new index through getCurrentTab. Every change of selection or text colour goes
 * through updateTabs, which recolours all children and schedules a redraw of the bar.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs with a line under the selected one. The selected tab's text and the line take
 * their own colours (setTextSelectColor, setIndicatorColor: what the skin sets). A tap on a tab
 * selects it and tells the listener (onTabReselect when it was selected already).
 */
public class CommonTabLayout extends LinearLayout {

    /**
     * Both callbacks fire only from taps on a tab, never from setCurrentTab called in code.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorColor = Color.parseColor("#FF5A5A");
    private int textSelectColor = Color.parseColor("#222222");
    private int textUnselectColor = Color.parseColor("#999999");
    /**
     * Index of the selected child; it is not checked against the child count, and a value past the
     * last tab leaves the bar undrawn.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the bar would never be painted.
        setWillNotDraw(false);
    }

    public void setTabTitles(String... titles) {
        // The old tabs and their click listeners go, but currentTab is kept, so the same index
        // stays selected among the new titles.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> {
                // Compared before setCurrentTab changes currentTab; checked afterwards, every tap
                // would count as a reselect.
                boolean reselected = position == currentTab;
                setCurrentTab(position);
                if (listener != null && reselected) {
                    listener.onTabReselect(position);
                } else if (listener != null) {
                    listener.onTabSelect(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly: three tabs on a 300px row get 100px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public TextView getTitleView(int position) {
        return (TextView) getChildAt(position);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when currentTab is negative or past the last child, or before any titles are set;
        // then only the children draw.
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // 2dp in pixels: at density 3 the bar is 6px tall, drawn flush against the bottom edge of
        // the row.
        float height = 2 * getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
    }
}
