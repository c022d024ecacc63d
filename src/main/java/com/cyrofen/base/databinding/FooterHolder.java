/*
 * Looks up the footer's views once, in the constructor. setState then sets all four views on every
 * call, so only the latest state shows.
 */
package com.cyrofen.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrofen.base.BaseView;

import cn.telvozo.quadalio.R;

/**
 * The load-more row at the end of a list (layout item_footer). States: 1103 loading, 1104 tap to
 * load more, 1105 no more, 1106 failed (tap to retry); any other state hides the row's content.
 */
public class FooterHolder extends BaseView {

    /**
     * The constants are all distinct, so a state matches at most one view.
     */
    public static final int STATE_LOADING = 1103;
    public static final int STATE_LOAD_MORE = 1104;
    public static final int STATE_NO_MORE = 1105;
    public static final int STATE_AGAIN = 1106;

    public interface OnFooterClickListener {
        void OnTryAgain();
    }

    public final LinearLayout footerLayout;
    public final ProgressBar progressBar;
    public final TextView loadMoreText;
    public final TextView noMoreText;
    public final TextView againText;

    public FooterHolder(View itemView) {
        super(itemView);
        footerLayout = getView(R.id.ll_footer);
        progressBar = getView(R.id.pro_footer);
        loadMoreText = getView(R.id.tv_footer_loadmore);
        noMoreText = getView(R.id.tv_footer_nomore);
        againText = getView(R.id.tv_footer_again);
    }

    /**
     * Each view is visible only when the state equals its constant. setState(1105) shows just
     * noMoreText, setState(0) hides all four, and footerLayout keeps its own visibility.
     */
    public void setState(int state) {
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        loadMoreText.setVisibility(state == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
        noMoreText.setVisibility(state == STATE_NO_MORE ? View.VISIBLE : View.GONE);
        againText.setVisibility(state == STATE_AGAIN ? View.VISIBLE : View.GONE);
    }
}
