/*
 * Keeps a horizontally scrolling row of equal-weight TextView tabs in step with a ViewPager
 * through an inner page listener, which also forwards every callback to an optional delegate. Two
 * positions are tracked: currentPosition with currentPositionOffset follows the finger while
 * paging and drives the indicator and the scroll, while selectedPosition follows page selection
 * and drives text colour and weight. notifyDataSetChanged rebuilds the tabs from the adapter's
 * titles and sets both positions to the pager's current item; onDraw blends the indicator between
 * two tabs' bounds by the offset.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page title of a ViewPager, with an indicator under the current tab.
 * Tapping a tab selects its page; paging moves the indicator.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; the tabs are its children, and child i stands for page i.
     */
    protected final LinearLayout tabsContainer;
    protected ViewPager pager;
    protected ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Left page of the pair being scrolled; currentPositionOffset is the fraction from 0 up to 1
     * toward the next page, and both are reset when scrolling goes idle.
     */
    protected int currentPosition;
    protected float currentPositionOffset;
    /**
     * Tab that gets the selected colour and weight; changes only on page selection or a rebuild.
     */
    protected int selectedPosition;

    protected int textColor = Color.parseColor("#666666");
    protected int selectedTextColor = Color.parseColor("#222222");
    protected float textSizePx;
    /** 0 plain, 1 the selected tab bold, 2 every tab bold. */
    protected int textBold;
    protected int tabPaddingPx;

    protected int indicatorColor = Color.parseColor("#4B8DFF");
    protected float indicatorHeightPx;
    protected float indicatorCornerRadiusPx;
    protected boolean indicatorWidthEqualTitle;
    /**
     * When both width flags are set, the half-title width wins.
     */
    protected boolean indicatorWidthHalfTitle;
    /**
     * Only left, right and bottom are read: left and right pull in the indicator's ends, and
     * bottom lifts it off the bottom edge.
     */
    protected final RectF indicatorMargin = new RectF();

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final PageListener pageListener = new PageListener();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to at least the strip's width so the weighted tabs fill it when
        // there are few of them.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw otherwise, and the indicator would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textSizePx = dp(15);
        tabPaddingPx = (int) dp(14);
        indicatorHeightPx = dp(2);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // An adapter must be set on the pager before this call; the pager is stored before the
        // check.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps repeated calls from registering the same listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * Also told about the pager's page changes.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab so every page still has a child at its index.
            addTab(i, title == null ? "" : title);
        }
        currentPosition = selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPaddingPx, 0, tabPaddingPx, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        // Width 0 with weight 1 splits the row's width evenly among the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        tabsContainer.addView(tab, params);
    }

    /**
     * A tap on a tab selects its page.
     */
    protected void onTabClick(int position) {
        if (pager != null) {
            // Changing the pager's item fires the page listener, which then moves the indicator
            // and restyles the tabs.
            pager.setCurrentItem(position);
        }
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTabView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    protected void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // textBold 2 bolds every tab, 1 only the selected one, and any other value none.
            boolean bold = textBold == 2 || (textBold == 1 && selected);
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * Colour of the tabs that are not selected.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        RectF current = tabBounds(currentPosition);
        // Offset 0, or the last tab, means no blending; otherwise both ends move linearly: at
        // offset 0.25 from a tab at 0..100 toward one at 100..250, the indicator spans 25..137.5.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            RectF next = tabBounds(currentPosition + 1);
            current.left += (next.left - current.left) * currentPositionOffset;
            current.right += (next.right - current.right) * currentPositionOffset;
        }
        int height = getHeight();
        // The indicator sits on the bottom edge, indicatorHeightPx tall, raised by the bottom
        // margin and narrowed by the side margins.
        indicatorRect.set(current.left + indicatorMargin.left,
                height - indicatorHeightPx - indicatorMargin.bottom,
                current.right - indicatorMargin.right,
                height - indicatorMargin.bottom);
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadiusPx, indicatorCornerRadiusPx, indicatorPaint);
    }

    /**
     * Left and right edge of the indicator under the tab: the whole tab, its title, or half of it.
     */
    private RectF tabBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWidthEqualTitle || indicatorWidthHalfTitle) {
            // Measured with the tab's own paint, so the text size and typeface set by
            // updateTabStyles are counted.
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            if (indicatorWidthHalfTitle) {
                textWidth /= 2f;
            }
            // The title width is centred on the tab: a tab at 100..300 with 80px of text gives
            // 160..240, or 180..220 at half width.
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        // Only left and right are meaningful; onDraw supplies the vertical extent.
        return new RectF(left, 0, right, 0);
    }

    private void scrollToChild(int position, float offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Scrolls so the tab, moved on by the offset's share of its width, sits centred: a tab at
        // left 400, width 100, offset 0.5, in a 300px strip gives 400 + 50 - 100 = 350.
        int target = tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2;
        // Negative targets are clamped to 0, so the first tabs never scroll past the start.
        scrollTo(Math.max(0, target), 0);
    }

    /**
     * Called when the pager settles on position.
     */
    protected void onPageSelectedInternal(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly while paging; position is the left page and the offset its
            // fraction toward the next.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While a scroll is under way the offset is non-zero and onPageScrolled owns
            // currentPosition; only a change with no scroll in progress updates it here.
            if (currentPositionOffset == 0f) {
                currentPosition = position;
            }
            onPageSelectedInternal(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once idle, the indicator snaps to the pager's item with no offset, so it sits
                // fully under one tab even if the last scrolled frame stopped short of offset 0.
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0f);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
