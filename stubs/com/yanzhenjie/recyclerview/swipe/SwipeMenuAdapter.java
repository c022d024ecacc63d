// Stand-in for SwipeMenuAdapter of yanzhenjie's recyclerview-swipe 1.0.x (the served 1.1.4 no longer
// has it: its SwipeMenuRecyclerView wraps any adapter itself). Subclasses build each row's content
// view and its holder separately.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1.0.x wraps this view in a swipe-menu layout; this stub never does.
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }
}
