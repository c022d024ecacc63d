/*
 * Shows an info-flow search module as a single tappable bar that displays the module's placeholder
 * hint. Like the other module adapters it holds one entity, reports one row and uses its own view
 * type, 131. A tap passes the entity's direct link to WebLinkUtils.openUrl.
 */
package com.quadalio.module.adapter.a_131;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowSearchEntity;
import com.cyrofen.base.module.base.QfModuleAdapter;
import com.quadalio.module.R;

import cn.telvozo.quadalio.util.WebLinkUtils;

/**
 * Module 131 of an info-flow page: a search bar showing its hint; a tap opens the search page
 * (the module's direct link).
 */
public class InfoFlowSearchAdapter extends QfModuleAdapter<InfoFlowSearchEntity, InfoFlowSearchAdapter.SearchViewHolder> {

    /**
     * Every row of this adapter uses this view type, which is the module type it is built for.
     */
    public static final int VIEW_TYPE = 131;

    public final Context context;
    public final InfoFlowSearchEntity entity;

    public InfoFlowSearchAdapter(Context context, InfoFlowSearchEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public InfoFlowSearchEntity getItemData() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // The search bar is always exactly one row.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper gives the bar a full-width row on the vlayout page.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_search, parent, false));
    }

    @Override
    public void onQfBindViewHolder(SearchViewHolder holder, int position, int offsetTotal) {
        // The hint comes from the entity's placeholder and is set again on every bind, so a reused
        // holder shows this module's text.
        holder.hintText.setText(entity.getPlaceholder());
        // The whole row is the touch target, and it opens the module's direct link through
        // WebLinkUtils.
        holder.itemView.setOnClickListener(v -> WebLinkUtils.openUrl(context, entity.getDirect(), false));
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        public final TextView hintText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // tv_search_hint must exist in item_info_flow_search, or the bind would fail on a null
            // view.
            hintText = itemView.findViewById(R.id.tv_search_hint);
        }
    }
}
