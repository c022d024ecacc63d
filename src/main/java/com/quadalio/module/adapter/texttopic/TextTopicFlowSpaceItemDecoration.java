/*
 * Gives every item in a RecyclerView the same gap on its right and bottom edges, sized in dp by
 * the caller and converted to pixels once in the constructor.
 */
package com.quadalio.module.adapter.texttopic;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.utilslibrary.ScreenUtils;

/**
 * 列表间隙的分割线
 */
public class TextTopicFlowSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public TextTopicFlowSpaceItemDecoration(Context context, int space) {
        spacing = ScreenUtils.dp2px(context, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top stay as RecyclerView passed them in, so only the trailing edges of each
        // item get the gap.
        outRect.right = outRect.bottom = spacing;
    }
}
