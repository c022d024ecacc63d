/*
 * A feed tab for a user's home page, built from the uid and tab type in its arguments. It inflates
 * the shared person-tab layout, shows the feed empty text and exposes its scroll view through
 * getScrollableView.
 */
package cn.telvozo.quadalio.fragment.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.base.fragment.BaseScrollFragment;

/**
 * A feed tab of a user's home page (tab type 1, 4 or 5). Loading the feed is not in reach here,
 * so the page shows its empty state.
 */
public class BlendFragment extends BaseScrollFragment {

    /**
     * Stores uid and type under these keys, so they return with the arguments after the fragment
     * is recreated.
     */
    public static BlendFragment newInstance(int uid, int type) {
        BlendFragment fragment = new BlendFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getScrollableView returns this field, so it stays null until this line has run.
        scrollView = view.findViewById(R.id.sv_person_tab);
        TextView emptyText = view.findViewById(R.id.tv_person_tab_empty);
        emptyText.setText(R.string.person_feed_empty);
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
