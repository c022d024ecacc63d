/*
 * Caches child view lookups per row holder, so each id goes through findViewById once while it is
 * found.
 */
package com.cyrofen.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holder that looks its child views up once and keeps them.
 */
public class BaseView extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseView(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which get cannot tell from "not cached", so that lookup
            // repeats every call; the cast on return fails at the caller if T is wrong.
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Told when the user closes an ad shown in a row or page.
     */
    public interface CloseAdListener {
        void closeAd(View view);
    }
}
