/*
 * A BaseQfDelegateAdapter for the modules above a forum plate's thread list. It adds only the
 * pageType it was built with; everything else comes from the base adapter.
 */
package cn.telvozo.quadalio.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter;

/**
 * The modules shown above a forum plate's thread list. pageType tells which page hosts them
 * (0: the forum plate page).
 */
public class ForumPlateTopDelegateAdapter extends BaseQfDelegateAdapter {

    public final int pageType;

    public ForumPlateTopDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool,
                                        VirtualLayoutManager layoutManager, int pageType) {
        super(context, recycledViewPool, layoutManager);
        // pageType is final and public, so it is set once here and callers read it directly.
        this.pageType = pageType;
    }
}
