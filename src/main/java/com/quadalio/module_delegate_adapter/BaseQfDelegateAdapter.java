/*
 * Turns a page of server module items into child adapters on a vlayout DelegateAdapter. addData
 * parses each item by type and appends the child adapters to a shared list. update() then hands
 * vlayout a copy of that list and refreshes the view. Common module types are built here, and
 * addExtraSingleData is the hook for a subclass's own types. Edits made directly to the list, as
 * deleteWithUserId does, show only after update() or setQfAdapters().
 */
package com.quadalio.module_delegate_adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cyrofen.base.entity.follow.InfoFollowEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowThreadEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.module.ProxyAdapterDelegate;
import com.cyrofen.base.module.base.QfModuleAdapter;
import com.quadalio.module.adapter.a_104.InfoFlowThreadAdapter;

import cn.telvozo.quadalio.activity.infoflowmodule.InfoFlowFollowAdapter;
import cn.telvozo.quadalio.fragment.adapter.column.ColumnTopicModuleAdapter;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

/**
 * A page of server modules on a vlayout list: each module item becomes one child adapter, built
 * by the subclass for the module types it shows.
 */
public class BaseQfDelegateAdapter extends DelegateAdapter {

    /** The module type of a follow card (InfoFlowFollowAdapter's view type). */
    public static final int FOLLOW_CARD = 120;

    protected Context mContext;
    protected RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * This list is the working set of child adapters. vlayout only ever receives copies of it, so
     * changes here show on the next update() or setQfAdapters().
     */
    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        // With true, vlayout uses each child's view type as it stands. Children that share a type,
        // such as two thread modules (both 104), then share view holders, which is why each module
        // adapter keeps a fixed VIEW_TYPE.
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
                // Each item may add one adapter or none. An item whose data does not parse, or
                // whose type no one handles, leaves no row.
                addSingleData(adapters, item);
            }
        }
        // update() runs even when items is null, so the page is always refreshed.
        update();
    }

    public void cleanData() {
        // After clearing, update() hands vlayout an empty list, so the page shows no modules.
        adapters.clear();
        update();
    }

    /**
     * Builds the module adapter of a common type: a thread (InfoFlowThreadAdapter), a follow card
     * (InfoFlowFollowAdapter, on a page that can drop it) or a topic column (ColumnTopicModuleAdapter);
     * another type is the subclass's (addExtraSingleData). Data that does not parse adds nothing.
     */
    protected void addSingleData(List<DelegateAdapter.Adapter> list, ModuleItemEntity item) {
        switch (item.getType()) {
            case InfoFlowThreadAdapter.VIEW_TYPE:
                InfoFlowThreadEntity thread = getInfoFlowEntity(item.getData(), InfoFlowThreadEntity.class);
                if (thread != null) {
                    list.add(new InfoFlowThreadAdapter(mContext, thread));
                }
                break;
            case FOLLOW_CARD:
                InfoFollowEntity follow = getInfoFlowEntity(item.getData(), InfoFollowEntity.class);
                // A follow card is added only when this page is itself a ProxyAdapterDelegate,
                // because the card is given the page as its delegate. On any other page the item
                // is dropped.
                if (follow != null && this instanceof ProxyAdapterDelegate) {
                    // mContext must be a FragmentActivity here, since the cast is needed to get
                    // its support FragmentManager. Any other context fails with
                    // ClassCastException.
                    list.add(new InfoFlowFollowAdapter(mContext, follow, ((FragmentActivity) mContext).getSupportFragmentManager(),
                            recycledViewPool, (ProxyAdapterDelegate) this));
                }
                break;
            case ColumnTopicModuleAdapter.VIEW_TYPE:
                ModuleDataEntity.DataEntity column = getInfoFlowEntity(item.getData(), ModuleDataEntity.DataEntity.class);
                if (column != null) {
                    list.add(new ColumnTopicModuleAdapter(mContext, column));
                }
                break;
            default:
                // Every unmatched type goes to the subclass hook, which by default adds nothing.
                addExtraSingleData(list, item);
        }
    }

    /**
     * Builds the child adapter(s) for one module item and adds them to the list; a type the
     * subclass does not show adds nothing.
     */
    protected void addExtraSingleData(List<DelegateAdapter.Adapter> list, ModuleItemEntity item) {
    }

    /**
     * Shows these child adapters in place of the current ones.
     */
    public void setQfAdapters(List<DelegateAdapter.Adapter> list) {
        // Passing the working list itself skips the clear. Clearing it first would empty the
        // source before addAll, leaving the page blank.
        if (list != adapters) {
            adapters.clear();
            adapters.addAll(list);
        }
        // vlayout gets a copy, so later edits to the working list stay off screen until the next
        // update.
        setAdapters(new ArrayList<>(adapters));
    }

    /**
     * The page's module that shows the pai post with this id (its side id), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends DelegateAdapter.Adapter> T findPaiAdapterBySideId(BaseQfDelegateAdapter page, int sideId) {
        // The search runs over the page passed in, not necessarily this one, and returns the first
        // matching module in order.
        for (DelegateAdapter.Adapter adapter : page.getAdapters()) {
            // Only QfModuleAdapter children have item data. Any other child counts as no match.
            Object data = adapter instanceof QfModuleAdapter ? ((QfModuleAdapter<?, ?>) adapter).getItemData() : null;
            if (data instanceof InfoFlowPaiEntity && ((InfoFlowPaiEntity) data).getId() == sideId) {
                // The cast to T is unchecked, so a caller asking for the wrong adapter type gets a
                // ClassCastException at the point of use.
                return (T) adapter;
            }
        }
        return null;
    }

    /**
     * Drops from the list every module that shows a pai post or a follow card of this user (after
     * blacklisting them).
     */
    public void deleteWithUserId(List<DelegateAdapter.Adapter> list, int userId) {
        // Walking from the end means removing index i does not shift the indexes still to visit.
        // With [pai(5), thread, pai(5)] and userId 5, index 2 is removed and then index 0, leaving
        // only the thread.
        for (int i = list.size() - 1; i >= 0; i--) {
            DelegateAdapter.Adapter adapter = list.get(i);
            Object data = adapter instanceof QfModuleAdapter ? ((QfModuleAdapter<?, ?>) adapter).getItemData() : null;
            // && binds tighter than ||, so each entity type is tested on its own: a pai post by
            // this user, or a follow card of this user.
            if (data instanceof InfoFlowPaiEntity && ((InfoFlowPaiEntity) data).getUser_id() == userId
                    || data instanceof InfoFollowEntity && ((InfoFollowEntity) data).getUser_id() == userId) {
                list.remove(i);
            }
        }
    }

    /**
     * Lays the list out again from the current child adapters.
     */
    public void update() {
        // vlayout gets a fresh copy of the child adapters, then the whole list is redrawn.
        setAdapters(new ArrayList<>(adapters));
        notifyDataSetChanged();
    }
}
