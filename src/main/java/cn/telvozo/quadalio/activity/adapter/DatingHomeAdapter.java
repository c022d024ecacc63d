/*
 * Rebuilds its sub-adapter list from a loaded page. It clears what is shown, converts the first
 * top module's data to the header entity and, if that gives a non-null entity, adds one header
 * adapter. update then redraws.
 */
package cn.telvozo.quadalio.activity.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.entity.home.DataEntity;
import cn.telvozo.quadalio.entity.home.DatingHomeHeaderEntity;
import cn.telvozo.quadalio.entity.home.ExtItemEntity;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter;

/**
 * The modules of a dating profile page: the first top module is the profile's header, shown with
 * the page's ext (the viewer's flags and the owner's introduction).
 */
public class DatingHomeAdapter extends BaseQfDelegateAdapter {

    private DatingHomeHeaderEntity headerEntity;

    public DatingHomeAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager, int fromType) {
        super(context, recycledViewPool, layoutManager);
    }

    /** Shows a loaded page in place of the one shown. */
    public void setDatingData(DataEntity data) {
        getAdapters().clear();
        headerEntity = null;
        // Only the first top module is used. An empty or absent top leaves the page blank.
        if (data != null && data.getTop() != null && !data.getTop().isEmpty()) {
            headerEntity = getInfoFlowEntity(data.getTop().get(0).getData(), DatingHomeHeaderEntity.class);
        }
        if (headerEntity != null) {
            // A page without ext still shows the header, with an empty ExtItemEntity in its place.
            ExtItemEntity ext = data.getExt() != null ? data.getExt() : new ExtItemEntity();
            getAdapters().add(new DatingHomeHeaderAdapter(mContext, headerEntity, ext, recycledViewPool));
        }
        update();
    }

    /**
     * Null until a page with a header has been set, and null again after a page without one.
     */
    public DatingHomeHeaderEntity getHeaderEntity() {
        return headerEntity;
    }
}
