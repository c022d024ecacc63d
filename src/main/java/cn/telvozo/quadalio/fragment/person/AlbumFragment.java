/*
 * A tab fragment for a user's home page. Its arguments carry the uid, the list privacy and the
 * follow flags. Once its view exists, it shows the shared person-tab layout with the album empty
 * text. The scroll view found in onViewCreated is what getScrollableView hands to the base class,
 * so that lookup has to run before anything asks for it.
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
 * The album tab of a user's home page. The list privacy (who may see it, for how long) and the
 * follow state come with it; loading the album itself is not in reach here, so the page shows
 * its empty state.
 */
public class AlbumFragment extends BaseScrollFragment {

    /**
     * Puts the five ints into the arguments bundle under fixed keys, so they come back when the
     * fragment is recreated. A reader of getArguments() must use these same key strings.
     */
    public static AlbumFragment newInstance(int uid, int userListWho, int userListHowLong, int isFollow, int isBeFollowed) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("user_list_who", userListWho);
        args.putInt("user_list_how_long", userListHowLong);
        args.putInt("is_follow", isFollow);
        args.putInt("is_be_followed", isBeFollowed);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until onViewCreated runs, so getScrollableView returns null before then.
     */
    private ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(R.id.sv_person_tab);
        TextView emptyText = view.findViewById(R.id.tv_person_tab_empty);
        emptyText.setText(R.string.person_album_empty);
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
