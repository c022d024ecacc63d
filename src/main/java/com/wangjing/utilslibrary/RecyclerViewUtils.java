/*
 * Adds an item decoration that leaves a gap above every row but the first and paints a coloured
 * bar in it. getItemOffsets makes the space and onDraw fills it.
 */
package com.wangjing.utilslibrary;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers for lists. */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** Puts a line of the colour, height pixels high, between the rows of a vertical list. */
    public static void addDivider(RecyclerView recyclerView, final int color, final int height) {
        // One paint is made once and serves every draw pass.
        final Paint paint = new Paint();
        paint.setColor(color);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adapter position 0 gets no gap, and neither does NO_POSITION (-1).
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.top = height;
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // Starts at child 1, taking child 0 as the top row. For a child whose top is at
                // 100 with height 2, the bar covers y 98 to 100 between the side paddings.
                for (int i = 1; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    canvas.drawRect(parent.getPaddingLeft(), child.getTop() - height,
                            parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
                }
            }
        });
    }
}
