/*
 * setLabels rebuilds the children from the tag list, one TextView per tag. onMeasure walks them
 * left to right, starting a new row when the next label would pass the width, and onLayout repeats
 * the same walk to place them. Both passes must therefore keep the same wrap rule and gap. The 8
 * dp gap applies both between labels in a row and between rows.
 */
package cn.telvozo.quadalio.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrofen.base.entity.my.TagsData;

import java.util.List;

/**
 * Tags laid out in rows that wrap, each a label with the tag's own background and text colour
 * (resource ids set on the TagsData).
 */
public class LabelLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbouring labels and between rows.
     */
    private final int spacing;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows one label per tag. When selectable, a tap toggles a label's selected state.
     */
    public void setLabels(List<TagsData> labels, boolean selectable) {
        // Old labels are cleared first, so a null list leaves the layout empty rather than showing
        // stale tags.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (TagsData tag : labels) {
            TextView label = new TextView(getContext());
            label.setText(tag.getName());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(10), dp(4), dp(10), dp(4));
            // A value of 0 means no resource is set, and the label keeps the TextView default. The
            // text colour is a colour resource id resolved through ContextCompat, not a colour
            // value.
            if (tag.getTextColor() != 0) {
                label.setTextColor(ContextCompat.getColor(getContext(), tag.getTextColor()));
            }
            if (tag.getBackground() != 0) {
                label.setBackgroundResource(tag.getBackground());
            }
            if (selectable) {
                label.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection lives only on the view, and this layout does not collect which
                        // tags are selected. Any visual change depends on the tag's background
                        // resource reacting to the selected state.
                        v.setSelected(!v.isSelected());
                    }
                });
            }
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all labels stay in one row and the width
        // comes from that row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the row alone on its own row. For example,
            // with maxWidth 300 and spacing 16, labels of 120 and 150 take x to 136 and then 302,
            // so a third label of 100 wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting spacing drops the trailing gap after the row's last label.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // When bounded, the layout takes the full offered width even for one short row. The height
        // is resolved against the height spec.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same wrap test as onMeasure, with x measured from the left padding instead
            // of 0.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
