/*
 * Shows one pai post from an info-flow page as a single row, with the author's nickname, the text
 * and an image grid. The adapter reports one item with view type 121. It also keeps the page's
 * ProxyAdapterDelegate and a FragmentManager beside the entity. getSideId exposes the post id,
 * which is the same id BaseQfDelegateAdapter.findPaiAdapterBySideId matches against getItemData.
 */
package com.quadalio.module.adapter.a_121;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.module.ProxyAdapterDelegate;
import com.cyrofen.base.module.base.QfModuleAdapter;
import com.quadalio.module.R;

/**
 * Module 121 of an info-flow page: one pai post (author, text) with its images as a nine-grid.
 * The page's delegate is kept so that the post can be dropped from the page by its id.
 */
public class InfoFlowPaiAdapter extends QfModuleAdapter<InfoFlowPaiEntity, InfoFlowPaiAdapter.PaiViewHolder> {

    /**
     * This is the view type of every row here and the module type the page's adapter uses for pai
     * posts.
     */
    public static final int VIEW_TYPE = 121;

    public final Context context;
    public final InfoFlowPaiEntity entity;
    public final FragmentManager fragmentManager;
    public final ProxyAdapterDelegate delegate;

    public InfoFlowPaiAdapter(Context context, InfoFlowPaiEntity entity, FragmentManager fragmentManager, ProxyAdapterDelegate delegate) {
        this.context = context;
        this.entity = entity;
        this.fragmentManager = fragmentManager;
        this.delegate = delegate;
    }

    @Override
    public InfoFlowPaiEntity getItemData() {
        return entity;
    }

    /** The post's id, by which the page drops it (ProxyAdapterDelegate.deletePai). */
    public int getSideId() {
        // The same id is passed to the image grid below. That is what findPaiAdapterBySideId
        // compares.
        return entity.getId();
    }

    @Override
    public int getItemCount() {
        // One module holds one post, so it is always one row.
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
    public PaiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder looks up its child views once, when the row is created, rather than on every
        // bind.
        return new PaiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_pai, parent, false));
    }

    @Override
    public void onQfBindViewHolder(PaiViewHolder holder, int position, int offsetTotal) {
        holder.nameText.setText(entity.getNickname());
        holder.contentText.setText(entity.getContent());
        // The text view is set to GONE, not left empty, when the content is null or "". An
        // image-only post therefore takes no space for text.
        holder.contentText.setVisibility(entity.getContent() == null || entity.getContent().isEmpty() ? View.GONE : View.VISIBLE);
        // The grid receives the post id, its attachments and a click listener built on this
        // entity, so taps on images are tied to this post.
        holder.imagesGrid.setImages(entity.getId(), entity.getAttaches(), new FashionYcImageview.InfoFlowPaiClickListener(entity));
    }

    public static class PaiViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView contentText;
        public final FashionYcNineGridView imagesGrid;

        public PaiViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_info_flow_pai. Without them the fields would be null
            // and the bind would fail.
            nameText = itemView.findViewById(R.id.tv_pai_nickname);
            contentText = itemView.findViewById(R.id.tv_pai_content);
            imagesGrid = itemView.findViewById(R.id.nine_grid_pai);
        }
    }
}
