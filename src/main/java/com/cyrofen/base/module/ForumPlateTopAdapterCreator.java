/*
 * Keeps one app-supplied delegate in a process-wide singleton. Base-library code can then create,
 * clear and fill the forum plate's top adapter without depending on the app module. setDelegate
 * replaces any earlier delegate, and the field stays null until it is first called.
 */
package com.cyrofen.base.module;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

import delegate.DelegateAdapterWrapper;

/**
 * Lets the base library's forum plate page build the app's module adapter for its top part: the
 * app sets the delegate at start.
 */
public final class ForumPlateTopAdapterCreator {

    public static final ForumPlateTopAdapterCreator INSTANCE = new ForumPlateTopAdapterCreator();

    private ForumPlateTopDelegate delegate;

    private ForumPlateTopAdapterCreator() {
    }

    public void setDelegate(ForumPlateTopDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * createAdapter builds the adapter on the page's shared view pool and layout manager.
     * cleanData and addData take that adapter back to empty or extend it with module items.
     */
    public interface ForumPlateTopDelegate {
        DelegateAdapterWrapper createAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager);

        void cleanData(RecyclerView.Adapter<?> adapter);

        void addData(RecyclerView.Adapter<?> adapter, List<ModuleItemEntity> listDataBeans);
    }
}
