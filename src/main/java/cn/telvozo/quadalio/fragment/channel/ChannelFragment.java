/*
 * Loads a channel's modules page by page into one virtual-layout list. init wires up the list,
 * pull-to-refresh and load-more, then starts the first load. loadData sends the current page and
 * cursor, and its callback fills the adapter and advances both. The fields page, cursor, loading
 * and hasMore are shared between loadData, refreshPage and the scroll loader; the loader checks
 * loading and hasMore before calling loadData again. The answer for page 1 clears the adapter and
 * adds top and head before the feed, while later pages only append their feed.
 */
package cn.telvozo.quadalio.fragment.channel;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cyrofen.base.apiservice.HomeService;
import com.cyrofen.base.base.fragment.BaseColumnFragment;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.wedgit.PreLoader.InfLoaderExecutor;
import com.cyrofen.base.wedgit.PreLoader.RecyclerViewMoreLoader;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.fragment.adapter.column.ChannelChildDelegateAdapter;
import cn.telvozo.quadalio.util.AreaCodeUtil;
import cn.telvozo.quadalio.util.WebLinkUtils;
import prefs.PreferenceManager;
import retrofit2.Call;

/**
 * A channel: the server's modules for the channel (home/column-data) on one list, built by
 * ChannelChildDelegateAdapter. Pulling down loads the first page again; scrolling near the end loads
 * the next page from the server's cursor. 发帖 opens the thread editor in the home forum (home_forum_id).
 * A column inside a channel leaves its own pull-to-refresh off, as the channel refreshes it.
 */
public class ChannelFragment extends BaseColumnFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ChannelChildDelegateAdapter adapter;
    /**
     * The next page to ask for. When it is 1, the answer replaces the whole list.
     */
    private int page = 1;
    /**
     * The server cursor sent with the page. It is reset to "0" together with page 1.
     */
    private String cursor = "0";
    /**
     * True from the start of loadData until onAfter, so the scroll loader does not start a second
     * request meanwhile.
     */
    private boolean loading;
    /**
     * Starts false, so the loader asks for nothing more until a page arrives with a non-empty
     * feed.
     */
    private boolean hasMore;

    public static ChannelFragment newInstance(int tabId, int channelId) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        bundle.putInt("channel_id", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** True when fragment sits inside a channel, which handles the refresh for it. */
    public static boolean isRefreshHandledByChannel(Fragment fragment) {
        // Walks every ancestor, not only the direct parent, so a column nested several fragments
        // deep still counts. A fragment with no parent returns false.
        for (Fragment parent = fragment.getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof ChannelFragment) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void init() {
        swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_channel);
        recyclerView = mRootView.findViewById(R.id.rv_channel);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChannelChildDelegateAdapter(mContext, recyclerView.getRecycledViewPool(), layoutManager, getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        // A pull resets page and cursor and loads again. onAfter stops the spinner whatever the
        // outcome.
        swipeRefreshLayout.setOnRefreshListener(this::refreshPage);
        // The link is built from the app_name_pinyin string as its scheme, with the home_forum_id
        // integer as fid.
        mRootView.findViewById(R.id.tv_channel_publish).setOnClickListener(v -> WebLinkUtils.open(mContext,
                getString(R.string.app_name_pinyin) + "://forumpublish?fid=" + getResources().getInteger(R.integer.home_forum_id), false));
        // The loader reads hasMore and loading through this executor. loadData takes the next page
        // from the page and cursor fields.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new InfLoaderExecutor() {
            @Override
            public boolean hasMoreData() {
                return hasMore;
            }

            @Override
            public void getMoreData() {
                loadData();
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        }));
        // The full-page loading state covers the list until the first answer dismisses it or shows
        // the empty state, or the first load fails.
        mLoadingView.showLoading(false);
        loadData();
    }

    @Override
    public void refreshPage() {
        // Only the paging state is reset here. The adapter is cleared when the answer for page 1
        // arrives, so the old list stays visible until then.
        page = 1;
        cursor = "0";
        loadData();
    }

    @Override
    public void smoothScrollToTopAndRefresh() {
        recyclerView.smoothScrollToPosition(0);
        // The spinner is turned on here because refreshPage does not show it.
        swipeRefreshLayout.setRefreshing(true);
        refreshPage();
    }

    @Override
    public void loadData() {
        loading = true;
        // Captured before the request, so the callback acts on the page this request was for even
        // if refreshPage resets page in the meantime.
        final boolean first = page == 1;
        ApiClient.getInstance().creatBaseApi(HomeService.class)
                .getColumData(tabId, channelId, page, cursor, PreferenceManager.getInstance().getString("select_name", ""), AreaCodeUtil.getAreaCode())
                .enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> response) {
                        ModuleDataEntity.DataEntity data = response.getData();
                        if (first) {
                            // Replacement happens only when page 1 answers. Top and head come only
                            // with the first page, and feed comes with every page.
                            adapter.cleanData();
                            adapter.addData(data.getTop());
                            adapter.addData(data.getHead());
                        }
                        adapter.addData(data.getFeed());
                        // An empty feed ends paging: hasMore becomes false and the scroll loader
                        // stops asking for more.
                        hasMore = !data.getFeed().isEmpty();
                        // A null cursor falls back to "0".
                        cursor = data.getCursors() == null ? "0" : data.getCursors();
                        // Advanced only on success, so after a failure the next load asks for the
                        // same page again.
                        page++;
                        // Counts every row in the adapter. A first page with only top or head
                        // modules and no feed therefore still dismisses the loading view.
                        if (adapter.getItemCount() == 0) {
                            mLoadingView.showEmpty(false);
                        } else {
                            mLoadingView.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> response, int ret) {
                        // Any other return code is handled the same way as a failure.
                        onFail(null, null, ret);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int code) {
                        // A failed later page leaves the list as it is. Only a failed first page
                        // calls showLoadFailed.
                        if (first) {
                            showLoadFailed();
                        }
                    }

                    @Override
                    public void onAfter() {
                        // Runs after success or failure, so the spinner stops and loading clears
                        // either way, and refresh or the scroll loader can start the next request.
                        swipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        onLoadFinished();
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }
}
