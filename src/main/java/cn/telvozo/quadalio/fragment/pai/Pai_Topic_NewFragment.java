/*
 * Binds the topic feed to server tab 1. Unlike the hot tab, if a loading-finished listener is set
 * before the list is built, the tab skips its own first request and tells the listener instead.
 * The first page then arrives through onHeadDataLoaded.
 */
package cn.telvozo.quadalio.fragment.pai;

import android.os.Bundle;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.listener.OnLoadingFinishListener;

/**
 * The "new" tab of a topic page (tab 1). When the page hands it a loading-finished listener, it
 * takes its first page from the page's own first answer instead of asking again.
 */
public class Pai_Topic_NewFragment extends TopicFeedFragment {

    public interface NewFragmentFabListener {
        void showFab();

        void hideFab();
    }

    private OnLoadingFinishListener onLoadingFinishListener;
    private NewFragmentFabListener fabListener;

    public static Pai_Topic_NewFragment newInstance(String topicId) {
        Pai_Topic_NewFragment fragment = new Pai_Topic_NewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before initView runs onListReady, or the tab makes its own first request anyway.
     */
    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        this.onLoadingFinishListener = listener;
    }

    public void setFabListener(NewFragmentFabListener listener) {
        this.fabListener = listener;
    }

    /**
     * Shows the first page from an answer the topic page already has.
     */
    @SuppressWarnings("unchecked")
    public void onHeadDataLoaded(BaseEntity entity) {
        // A null entity, null data or data of another type all show an empty first page instead of
        // failing.
        Object data = entity == null ? null : entity.getData();
        // Goes through showPage as page 1, so the list is replaced and hasMore follows whether the
        // feed is empty.
        showPage(1, data instanceof ModuleDataEntity.DataEntity ? (ModuleDataEntity.DataEntity) data : null);
    }

    @Override
    protected void onListReady() {
        // With a listener, no request is made here. The list stays empty until onHeadDataLoaded is
        // called.
        if (onLoadingFinishListener != null) {
            onLoadingFinishListener.onLoadingFinish();
        } else {
            // Without a listener, the tab loads page 1 itself, as the hot tab does.
            super.onListReady();
        }
    }

    @Override
    protected int tabId() {
        return 1;
    }

    @Override
    protected void showFab() {
        if (fabListener != null) {
            fabListener.showFab();
        }
    }

    @Override
    protected void hideFab() {
        if (fabListener != null) {
            fabListener.hideFab();
        }
    }
}
