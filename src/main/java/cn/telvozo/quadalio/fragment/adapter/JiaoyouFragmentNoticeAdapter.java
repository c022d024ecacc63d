/*
 * Handles a tap on a notice view by reading the link back from the view's tag at tap time, so no
 * notice state is kept here.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.view.View;

import cn.telvozo.quadalio.util.WebLinkUtils;

/**
 * The notices of the dating page. A notice's view carries the notice's link as its tag.
 */
public final class JiaoyouFragmentNoticeAdapter {

    private JiaoyouFragmentNoticeAdapter() {
    }

    /** Opens the link of the tapped notice; a view without one does nothing. */
    public static void onNoticeClick(View view) {
        Object direct = view.getTag();
        // A null tag, a tag that is not a String, or an empty string all fall through, and the tap
        // does nothing.
        if (direct instanceof String && !((String) direct).isEmpty()) {
            WebLinkUtils.openUrl(view.getContext(), (String) direct, false);
        }
    }
}
