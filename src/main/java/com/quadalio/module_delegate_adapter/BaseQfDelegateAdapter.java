package com.quadalio.module_delegate_adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * A page of server modules on a vlayout list: each module item becomes one child adapter, built
 * by the subclass for the module types it shows.
 */
public class BaseQfDelegateAdapter extends DelegateAdapter {

    protected Context mContext;
    protected RecyclerView.RecycledViewPool recycledViewPool;
    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        this.mContext = context;
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * A module's data parsed into its entity, or null when it does not parse.
     */
    public static <T> T getInfoFlowEntity(Object data, Class<T> clazz) {
        return JsonUtils.parseObject(data, clazz);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The child adapters, in the order the modules came.
     */
    public List<DelegateAdapter.Adapter> getAdapters() {
        return adapters;
    }

    /**
     * Adds the modules after those already shown.
     */
    public void addData(List<ModuleItemEntity> items) {
        if (items != null) {
            for (ModuleItemEntity item : items) {
                addExtraSingleData(adapters, item);
            }
        }
        update();
    }

    public void cleanData() {
        adapters.clear();
        update();
    }

    /**
     * Builds the child adapter(s) for one module item and adds them to the list; a type the
     * subclass does not show adds nothing.
     */
    protected void addExtraSingleData(List<DelegateAdapter.Adapter> list, ModuleItemEntity item) {
    }

    /**
     * Lays the list out again from the current child adapters.
     */
    public void update() {
        setAdapters(new ArrayList<>(adapters));
        notifyDataSetChanged();
    }
}
