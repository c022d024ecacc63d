/*
 * Binds the shared topic feed to server tab 2 and forwards the feed's scroll signals to whatever
 * publish-button listener the page sets.
 */
package cn.telvozo.quadalio.fragment.pai;

import android.os.Bundle;

/**
 * The "hot" tab of a topic page (tab 2).
 */
public class Pai_Topic_HotFragment extends TopicFeedFragment {

    public interface HotFragmentFabListener {
        void showFab();

        void hideFab();
    }

    /**
     * Optional: until it is set, scrolling changes no button.
     */
    private HotFragmentFabListener fabListener;

    public static Pai_Topic_HotFragment newInstance(String topicId) {
        Pai_Topic_HotFragment fragment = new Pai_Topic_HotFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFabListener(HotFragmentFabListener listener) {
        this.fabListener = listener;
    }

    @Override
    protected int tabId() {
        return 2;
    }

    @Override
    protected void showFab() {
        // Without a listener, the scroll signal is simply dropped.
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
