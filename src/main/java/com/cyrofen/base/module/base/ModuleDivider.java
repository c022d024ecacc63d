/*
 * Decorates a RecyclerView driven by vlayout's DelegateAdapter. It reserves an 8dp strip beneath
 * the final row of every module except the last and paints that strip in a light fill.
 * getItemOffsets and onDraw both ask endsModule, which walks the adapter list summing item counts,
 * so the reserved space and the painted strip always agree. The list is held by reference, so
 * changes to that same list object show on the next layout.
 */
package com.cyrofen.base.module.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * Puts a gap between the modules of a vlayout list: below the last row of each module adapter
 * except the last one.
 */
public class ModuleDivider extends RecyclerView.ItemDecoration {

    private final List<? extends DelegateAdapter.Adapter> adapters;
    private final int gap;
    private final Paint paint = new Paint();

    public ModuleDivider(Context context, List<? extends DelegateAdapter.Adapter> adapters) {
        this.adapters = adapters;
        // 8dp converted to pixels for this screen's density and truncated to int; at density 2.75
        // it gives 22.
        this.gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        paint.setColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
    }

    /**
     * True when position is the last row of a module that has another module after it.
     */
    private boolean endsModule(int position) {
        // A null adapter list, or NO_POSITION (-1) for a child without a position, yields no gap.
        if (adapters == null || position < 0) {
            return false;
        }
        // end is the running count of rows through module i. With counts 3, 2, 4, end becomes 3
        // and then 5, so positions 2 and 4 end modules, and the last module is never checked.
        int end = 0;
        for (int i = 0; i < adapters.size() - 1; i++) {
            end += adapters.get(i).getItemCount();
            if (position == end - 1) {
                return true;
            }
            // The position lies inside module i but not on its last row, so no later module can
            // match.
            if (position < end) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, endsModule(parent.getChildAdapterPosition(view)) ? gap : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (endsModule(parent.getChildAdapterPosition(child))) {
                // Paints exactly the strip getItemOffsets reserved, from the child's bottom edge
                // down by gap, within the parent's horizontal padding.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + gap, paint);
            }
        }
    }
}
