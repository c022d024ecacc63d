/*
 * Shared base for the topic tabs. Subclasses supply the server tab id and the publish-button show
 * and hide, while this class owns the list, the paging state and the requests. initView builds the
 * list and then calls onListReady, which a subclass may override to take its first page from
 * elsewhere. Every answer, whether fetched here or handed in, goes through showPage, which sets
 * page and hasMore. The scroll listener both drives the button and starts the next page once the
 * last row is visible.
 */
package cn.telvozo.quadalio.fragment.pai;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.apiservice.PaiService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Pai.PaiTagActivity;

/**
 * One tab of a topic page: the topic's posts, page by page, loading the next page at the end of
 * the list. Scrolling down hides the publish button, scrolling up shows it again.
 */
public abstract class TopicFeedFragment extends BaseFragment {

    protected static final String ARG_TOPIC_ID = "topic_id";

    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Created with the fragment rather than in initView, so showPage can fill it even before the
     * list view exists.
     */
    private final FeedAdapter adapter = new FeedAdapter();
    /**
     * The page last shown. The next load asks for page + 1.
     */
    private int page = 1;
    /**
     * Set while a request is open, so scrolling does not start a duplicate.
     */
    private boolean loading;
    /**
     * Starts true. showPage sets it false once a page arrives with an empty feed.
     */
    private boolean hasMore = true;

    /**
     * The server's id of this tab (1 new, 2 hot).
     */
    protected abstract int tabId();

    protected abstract void showFab();

    protected abstract void hideFab();

    protected String topicId() {
        // No arguments, or no topic_id, gives an empty id.
        return getArguments() == null ? "" : getArguments().getString(ARG_TOPIC_ID, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_topic_feed;
    }

    @Override
    public void initView() {
        // The topic page shows its own loading state, so the tab's loading layer stays hidden.
        if (mLoadingView != null) {
            mLoadingView.dismissLoadingView();
        }
        recyclerView = mRootView.findViewById(R.id.rv_topic_feed);
        emptyView = mRootView.findViewById(R.id.tv_topic_feed_empty);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // A positive dy means moving toward later rows. A dy of 0 leaves the button as it
                // is.
                if (dy > 0) {
                    hideFab();
                } else if (dy < 0) {
                    showFab();
                }
                // Fires once the last row is visible. For example, with 20 rows after page 1,
                // seeing position 19 starts load(2).
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // page advances only in showPage, so after a failed request the next scroll
                    // asks for the same page again.
                    load(page + 1);
                }
            }
        });
        // Called last, so the list, adapter and listener all exist before any page can arrive.
        onListReady();
    }

    /**
     * Called once the list exists; loads the first page.
     */
    protected void onListReady() {
        load(1);
    }

    public void refresh() {
        // Reloads page 1. The old rows stay until the answer replaces them.
        load(1);
    }

    public void scrollToTop() {
        // Null before initView, so a call that early does nothing.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Shows a page of the topic: page 1 replaces the list, later pages are added to it.
     */
    protected void showPage(int page, ModuleDataEntity.DataEntity data) {
        // Missing data or a missing feed becomes an empty list. That ends paging and, on page 1,
        // empties the list.
        List<ModuleItemEntity> feed = data == null || data.getFeed() == null ? new ArrayList<ModuleItemEntity>() : data.getFeed();
        this.page = page;
        hasMore = !feed.isEmpty();
        // Page 1 replaces the rows. An empty later page adds nothing and keeps the rows already
        // shown.
        if (page == 1) {
            adapter.items.clear();
        }
        adapter.items.addAll(feed);
        adapter.notifyDataSetChanged();
        // Null when called before initView; the rows are still stored, and the empty text is left
        // unchanged.
        if (emptyView != null) {
            emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void load(final int page) {
        // Cleared in onAfter, whatever the outcome.
        loading = true;
        // Every tab calls the same endpoint, and tabId() is what tells them apart. showPage later
        // receives this request's page, not the field.
        ApiClient.getInstance().createService(PaiService.class).getPaiTagNewList(page, topicId(), tabId())
                .enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> body) {
                        // An answer that arrives after the fragment is detached is dropped.
                        if (isAdded()) {
                            showPage(page, body.getData());
                        }
                    }

                    @Override
                    public void onAfter() {
                        loading = false;
                        // Stops the pull spinner only when the host is PaiTagActivity. Other hosts
                        // keep whatever refresh state they have.
                        if (getActivity() instanceof PaiTagActivity) {
                            ((PaiTagActivity) getActivity()).setRefeshing(false);
                        }
                    }
                });
    }

    /**
     * A feed row shows the post's title, or its text when it has no title.
     */
    static class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.Holder> {
        /**
         * Filled directly by showPage. notifyDataSetChanged must follow every change.
         */
        final List<ModuleItemEntity> items = new ArrayList<>();

        static class Holder extends RecyclerView.ViewHolder {
            final TextView content;

            Holder(View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.tv_feed_content);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pai_topic_feed, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A row's data may be a parsed JSON object or something else.
            Object data = items.get(position).getData();
            String text = "";
            if (data instanceof JSONObject) {
                JSONObject json = (JSONObject) data;
                text = json.getString("title");
                // A null or empty title falls back to content. For example, title "" with content
                // "hi" shows "hi".
                if (text == null || text.isEmpty()) {
                    text = json.getString("content");
                }
            } else if (data != null) {
                // Any other non-null data shows its toString text.
                text = data.toString();
            }
            // If both fields are missing, text is null and the row shows empty.
            holder.content.setText(text == null ? "" : text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
