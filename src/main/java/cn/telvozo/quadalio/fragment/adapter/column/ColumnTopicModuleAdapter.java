/*
 * Wraps one topic column as a single-row module. The row is a nested RecyclerView laid out as a
 * two-column vertical staggered grid. Its ColumnTopicAdapter is created once per view holder and
 * is handed the column's data on every bind. The column passed to the constructor is fixed for the
 * adapter's life, and getItemData returns that same object.
 */
package cn.telvozo.quadalio.fragment.adapter.column;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.module.base.QfModuleAdapter;

/**
 * Module 125 of an info-flow page: a topic column (its data: top, head and feed of topic cards) shown
 * two cards a row by ColumnTopicAdapter, inside the page's list.
 */
public class ColumnTopicModuleAdapter extends QfModuleAdapter<ModuleDataEntity.DataEntity, RecyclerView.ViewHolder> {

    /**
     * Returned as the view type of the only row. onCreateViewHolder builds the same row whatever
     * viewType it is given.
     */
    public static final int VIEW_TYPE = 125;

    private final Context context;
    private final ModuleDataEntity.DataEntity column;

    public ColumnTopicModuleAdapter(Context context, ModuleDataEntity.DataEntity column) {
        this.context = context;
        this.column = column;
    }

    @Override
    public ModuleDataEntity.DataEntity getItemData() {
        return column;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inner list is built in code rather than inflated. Its width matches the parent and
        // its height wraps its cards.
        RecyclerView cards = new RecyclerView(context);
        cards.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cards.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Nested scrolling is turned off, so scroll gestures are left to the outer page list
        // instead of being shared with the inner grid.
        cards.setNestedScrollingEnabled(false);
        cards.setAdapter(new ColumnTopicAdapter(context));
        return new RecyclerView.ViewHolder(cards) {
        };
    }

    /**
     * The holder's item view is always the RecyclerView made in onCreateViewHolder, so both casts
     * hold. The same column is set on every bind, whatever position or offsetTotal is.
     */
    @Override
    public void onQfBindViewHolder(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        ((ColumnTopicAdapter) ((RecyclerView) holder.itemView).getAdapter()).setData(column);
    }
}
