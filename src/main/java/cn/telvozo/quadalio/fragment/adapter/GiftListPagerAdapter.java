/*
 * Each page is a GiftListFragment that fetches its own list from the popularity-list endpoint when
 * its view is made and fills a ListView from a list it keeps. Pages learn which one is selected
 * from PageSelectedEvent on the app bus; a page posts its header only while it is selected and
 * holds one, so the header follows whichever page is current. Pages register on the bus in
 * onCreate and unregister in onDestroy.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.MakeFriendsData;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import callback.ApiCallback;
import event.PageSelectedEvent;
import event.PopularityInfoEvent;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The popularity lists of a user, one page per period (titles in R.array.popularity_list_tabs:
 * page i asks for type i + 1). Each page lists the users who gave popularity, and posts the list
 * header as a PopularityInfoEvent while it is the selected page.
 */
public class GiftListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The popularity list of uid for a period type.
     */
    public interface GiftListService {
        /**
         * Returns the shared BaseEntity envelope around one PopularityListData; uid and type go
         * out as query parameters.
         */
        @GET("user/popularity-list")
        Call<BaseEntity<PopularityListData>> popularityList(@Query("uid") int uid, @Query("type") int type);
    }

    /**
     * One page of a popularity list: its header and its rows.
     */
    public static class PopularityListData {
        /**
         * This header object is itself what gets posted on the bus; no copy is made.
         */
        private PopularityInfoEvent info;
        private List<MakeFriendsData.Liker> list;

        public PopularityInfoEvent getInfo() {
            return info;
        }

        public void setInfo(PopularityInfoEvent info) {
            this.info = info;
        }

        public List<MakeFriendsData.Liker> getList() {
            return list;
        }

        public void setList(List<MakeFriendsData.Liker> list) {
            this.list = list;
        }
    }

    /**
     * Handed to every page, so all pages show the same user's lists for different periods.
     */
    private final int uid;
    private final String[] titles;

    public GiftListPagerAdapter(FragmentManager fm, int uid) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps pages that are not current at STARTED, so
        // only the visible page reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.uid = uid;
        // Read once from the application context; the count sets the page count, so one more title
        // adds a page asking for the next type.
        this.titles = MyApplication.mContext.getResources().getStringArray(R.array.popularity_list_tabs);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; position tells the page both its type and its index
        // for selection.
        return GiftListFragment.newInstance(uid, position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * One page: a list of LikerAdapter rows.
     */
    public static class GiftListFragment extends Fragment {
        private int uid;
        private int position;
        /**
         * Whether this page is the current one; postInfo posts nothing while it is false.
         */
        private boolean selected;
        /**
         * Final and shared with the adapter, so load refills it in place and notifyDataSetChanged
         * shows the change without a new adapter.
         */
        private final List<MakeFriendsData.Liker> likers = new ArrayList<>();
        private LikerAdapter adapter;
        private TextView emptyText;
        /**
         * The last header from a successful load, kept so it can be posted later if the page
         * becomes selected after its data arrived.
         */
        private PopularityInfoEvent info;

        /**
         * uid and position travel in the arguments bundle, so a fragment re-created from saved
         * state gets them back.
         */
        public static GiftListFragment newInstance(int uid, int position) {
            GiftListFragment fragment = new GiftListFragment();
            Bundle args = new Bundle();
            args.putInt("uid", uid);
            args.putInt("position", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments both stay 0, which loads type 1 and counts as the first page.
            if (getArguments() != null) {
                uid = getArguments().getInt("uid");
                position = getArguments().getInt("position");
            }
            // The first page is the one shown when the screen opens.
            selected = position == 0;
            // Registered in onCreate rather than onCreateView, so selection events reach the page
            // even before its view exists; onDestroy holds the matching unregister.
            MyApplication.getBus().register(this);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_gift_list, container, false);
            ListView listView = view.findViewById(R.id.lv_gift_list);
            emptyText = view.findViewById(R.id.tv_gift_list_empty);
            // Each new view gets a new adapter over the same likers list, so rows already loaded
            // show again at once.
            adapter = new LikerAdapter(requireContext(), likers);
            listView.setAdapter(adapter);
            // The empty view shows while likers is empty, and load writes the server's or the
            // network failure text into it.
            listView.setEmptyView(emptyText);
            // Called from onCreateView, so each time the view is made the list is fetched again.
            load();
            return view;
        }

        private void load() {
            // type is position + 1: page 0 asks for type 1, page 2 for type 3.
            ApiClient.getInstance().create(GiftListService.class).popularityList(uid, position + 1)
                    .enqueue(new ApiCallback<BaseEntity<PopularityListData>>() {
                        @Override
                        public void onSuc(BaseEntity<PopularityListData> body) {
                            PopularityListData data = body.getData();
                            // Clears before adding, so a repeat load replaces the rows instead of
                            // appending; a null data or list leaves the page empty.
                            likers.clear();
                            if (data != null && data.getList() != null) {
                                likers.addAll(data.getList());
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // A null data clears the stored header, so a later selection posts
                            // nothing.
                            info = data == null ? null : data.getInfo();
                            postInfo();
                        }

                        @Override
                        public void onOtherRet(BaseEntity<PopularityListData> body, int ret) {
                            if (emptyText != null) {
                                emptyText.setText(body.getText());
                            }
                        }

                        @Override
                        public void onFail(Call<BaseEntity<PopularityListData>> call, Throwable t, int httpCode) {
                            if (emptyText != null) {
                                emptyText.setText(R.string.http_request_failed);
                            }
                        }
                    });
        }

        /**
         * Both conditions must hold: if page 1's data arrives while page 0 is shown, the header is
         * stored and waits, and a later PageSelectedEvent for position 1 posts it.
         */
        private void postInfo() {
            if (selected && info != null) {
                MyApplication.getBus().post(info);
            }
        }

        public void onEvent(PageSelectedEvent event) {
            // Compares the event's position with this page's: with three pages and an event for
            // position 2, only page 2 ends up selected and posts its header.
            selected = event.getPosition() == position;
            postInfo();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Matches the register in onCreate, so a destroyed page no longer reacts to selection
            // events.
            MyApplication.getBus().unregister(this);
        }
    }
}
