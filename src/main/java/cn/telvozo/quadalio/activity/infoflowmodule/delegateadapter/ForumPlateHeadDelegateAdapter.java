/*
 * A ChannelChildDelegateAdapter for a topic column's head that records which page hosts it and can
 * swap its whole module list at once.
 */
package cn.telvozo.quadalio.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.fragment.adapter.column.ChannelChildDelegateAdapter;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The modules at the head of a topic column (its top and head items), built as a channel's
 * modules are. pageType tells which page hosts them (0: the topic column).
 */
public class ForumPlateHeadDelegateAdapter extends ChannelChildDelegateAdapter {

    public final int pageType;

    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool,
                                         VirtualLayoutManager layoutManager, int pageType) {
        super(context, recycledViewPool, layoutManager);
        this.pageType = pageType;
    }

    /** Shows these modules in place of those shown before. */
    public void setData(List<ModuleItemEntity> items) {
        // Clearing the child adapters first makes this a replacement: addData alone would put the
        // new modules after the old ones.
        getAdapters().clear();
        addData(items);
    }
}
