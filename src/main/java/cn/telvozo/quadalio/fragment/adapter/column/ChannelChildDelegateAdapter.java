/*
 * Builds the module adapters for a channel's child list and keeps them in one delegate adapter.
 * For module types 121 and 131 it parses the item's data into a Pai or Search entity and, when
 * parsing yields non-null, adds a matching adapter tagged with the item's line. It also serves as
 * the ProxyAdapterDelegate, refreshing the list, removing a Pai adapter by side id, and passing
 * user removal to deleteWithUserId followed by update.
 */
package cn.telvozo.quadalio.fragment.adapter.column;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.quadalio.module.adapter.a_121.InfoFlowPaiAdapter;
import com.quadalio.module.adapter.a_131.InfoFlowSearchAdapter;
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowPaiEntity;
import com.cyrofen.base.entity.infoflowmodule.InfoFlowSearchEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.module.ProxyAdapterDelegate;
import com.cyrofen.base.module.base.QfModuleAdapter;

import java.util.List;

public class ChannelChildDelegateAdapter extends BaseQfDelegateAdapter implements ProxyAdapterDelegate {
    public FragmentManager fragmentManager;

    public ChannelChildDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledPool, VirtualLayoutManager virtualLayoutManager) {
        super(context, recycledPool, virtualLayoutManager);
    }

    /**
     * The FragmentManager kept here is handed to every Pai adapter; the shorter constructor leaves
     * it null.
     */
    public ChannelChildDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledPool, VirtualLayoutManager virtualLayoutManager, FragmentManager fragmentManager) {
        super(context, recycledPool, virtualLayoutManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void addExtraSingleData(List<DelegateAdapter.Adapter> qfModuleAdapters, ModuleItemEntity moduleItemEntity) {
        // Module types other than 121 and 131 add nothing here.
        switch (moduleItemEntity.getType()) {
            case 121:
                InfoFlowPaiEntity infoFlowPaiEntity = BaseQfDelegateAdapter.getInfoFlowEntity(moduleItemEntity.getData(), InfoFlowPaiEntity.class);
                if (infoFlowPaiEntity != null) {
                    // This object is passed in as the Pai adapter's ProxyAdapterDelegate.
                    QfModuleAdapter adapter = new InfoFlowPaiAdapter(getContext(), infoFlowPaiEntity, this.fragmentManager, this);
                    // The line value from the module item is copied onto the adapter before it
                    // joins the list.
                    adapter.line = moduleItemEntity.getLine();
                    qfModuleAdapters.add(adapter);
                }
                break;
            case 131:
                InfoFlowSearchEntity infoFlowSearchEntity = BaseQfDelegateAdapter.getInfoFlowEntity(moduleItemEntity.getData(), InfoFlowSearchEntity.class);
                if (infoFlowSearchEntity != null) {
                    QfModuleAdapter adapter = new InfoFlowSearchAdapter(mContext, infoFlowSearchEntity);
                    adapter.line = moduleItemEntity.getLine();
                    qfModuleAdapters.add(adapter);
                }
                break;
        }
    }

    @Override
    public void delegateNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void deletePai(int sideId) {
        // The Pai adapter matching the side id is removed from the list, the shortened list is set
        // back as the adapter set, and the whole view is refreshed.
        InfoFlowPaiAdapter adapter = this.findPaiAdapterBySideId(this, sideId);
        this.getAdapters().remove(adapter);
        this.setQfAdapters(getAdapters());
        this.notifyDataSetChanged();
    }

    @Override
    public void deleteUserWithId(int userId) {
        List<DelegateAdapter.Adapter> adapters = getAdapters();
        deleteWithUserId(adapters, userId);
        update();
    }

}
