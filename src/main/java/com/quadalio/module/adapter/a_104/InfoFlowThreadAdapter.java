/*
 * Shows one info-flow thread module as a single list row, using the left-image card layout. The
 * image area is always hidden and only the title is filled. The adapter holds exactly one entity,
 * reports one item and returns view type 104. That is the module type BaseQfDelegateAdapter
 * switches on when building it. A tap on the row hands the entity's direct link to ActionRouter.
 */
package com.quadalio.module.adapter.a_104;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowThreadEntity;
import com.cyrofen.base.module.base.QfModuleAdapter;
import com.quadalio.module.databinding.ItemInfoFlowLeftImageFashionBinding;

import router.ActionRouter;

/**
 * Module 104 of an info-flow page: one forum thread as a card with its title (the left-image card,
 * which shows no picture for a thread without one). A tap opens the thread's link.
 */
public class InfoFlowThreadAdapter extends QfModuleAdapter<InfoFlowThreadEntity, InfoFlowThreadAdapter.ThreadViewHolder> {

    /**
     * This equals the module type for threads in BaseQfDelegateAdapter.addSingleData. Every row of
     * this adapter uses it as its view type.
     */
    public static final int VIEW_TYPE = 104;

    private final Context context;
    private final InfoFlowThreadEntity entity;

    public InfoFlowThreadAdapter(Context context, InfoFlowThreadEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public InfoFlowThreadEntity getItemData() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // Each module instance is exactly one row, its single thread.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper lays the single row out full width within the vlayout page.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ThreadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated through its generated binding class, and the holder keeps that
        // binding for the bind step.
        return new ThreadViewHolder(ItemInfoFlowLeftImageFashionBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onQfBindViewHolder(ThreadViewHolder holder, int position, int offsetTotal) {
        holder.binding.tvTitle.setText(entity.getTitle());
        // The image block is hidden on every bind, so the card shows only the title whatever the
        // thread holds.
        holder.binding.rlImage.setVisibility(View.GONE);
        // The listener reads the entity field when tapped, so it always opens this module's
        // thread.
        holder.itemView.setOnClickListener(v -> ActionRouter.openDirect(context, entity.getDirect(), false));
    }

    public static class ThreadViewHolder extends RecyclerView.ViewHolder {
        public final ItemInfoFlowLeftImageFashionBinding binding;

        public ThreadViewHolder(ItemInfoFlowLeftImageFashionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
