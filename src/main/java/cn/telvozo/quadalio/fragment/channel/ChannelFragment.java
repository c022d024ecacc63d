package cn.telvozo.quadalio.fragment.channel;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrofen.base.BaseFragment;

import cn.telvozo.quadalio.R;

/**
 * A channel: a page that holds columns as child fragments. The channel refreshes its columns
 * itself, so a column inside one leaves its own pull-to-refresh off. Its own page is not in the
 * app yet: it shows its title.
 */
public class ChannelFragment extends BaseFragment {

    /** True when fragment sits inside a channel, which handles the refresh for it. */
    public static boolean isRefreshHandledByChannel(Fragment fragment) {
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof ChannelFragment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screens_plain;
    }

    @Override
    public void initView() {
        TextView title = mRootView.findViewById(R.id.tv_screens_fragment_title);
        title.setText(R.string.screens_title_channel);
    }
}
