/*
 * Base for vlayout modules that turns DelegateAdapter's offset-aware bind into a chain of
 * overridable steps. The chain runs onBindViewHolderWithOffset, then the three-argument
 * onBindViewHolder, then bindViewHolder, and ends at onQfBindViewHolder, which does nothing by
 * default. A subclass overrides whichever step it likes. Overriding an earlier step without
 * calling super skips the later ones.
 */
package com.cyrofen.base.module.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * One module of a vlayout page (a header, a card, a row of a list). The module's data is its
 * item data (getItemData, also read as getInfo or getData). The page binds a row with its offset
 * in the whole list; a module binds it in onBindViewHolder(holder, position, offsetTotal), or under
 * the names bindViewHolder or onQfBindViewHolder, which it reaches in turn.
 */
public abstract class QfModuleAdapter<T, VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    /** The module's line setting, carried over from its ModuleItemEntity. */
    public int line;

    /**
     * Returns null unless a subclass overrides it, and then getInfo and getData return null too.
     */
    public T getItemData() {
        return null;
    }

    public Object getInfo() {
        return getItemData();
    }

    public Object getData() {
        return getInfo();
    }

    /** DelegateAdapter binds each row through onBindViewHolderWithOffset right after this call. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        onBindViewHolder(holder, position, offsetTotal);
    }

    public void onBindViewHolder(VH holder, int position, int offsetTotal) {
        bindViewHolder(holder, position, offsetTotal);
    }

    public void bindViewHolder(VH holder, int position, int offsetTotal) {
        onQfBindViewHolder(holder, position, offsetTotal);
    }

    /**
     * End of the chain and empty, so a module that overrides none of the steps binds nothing.
     */
    public void onQfBindViewHolder(VH holder, int position, int offsetTotal) {
    }
}
