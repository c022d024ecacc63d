/*
 * Keeps paging state in mPage, hasMore and loading, which the refresh listener, the scroll
 * listener and loadData share. Both gestures go through request, which only calls out to the
 * listener. Nothing here starts the first load, and until loadData reports a full page hasMore
 * stays false, so scrolling asks for nothing. The caller must answer each request by calling
 * loadData while mPage still holds the page it was given.
 */
package com.cyrofen.qfui.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: a RecyclerView under a pull-to-refresh. A pull asks for page 1 again, scrolling to
 * the last row asks for the next page; the page that answers is handed to loadData, which replaces
 * (page 1) or extends the rows. getmPage() is the page to ask for next; a page shorter than
 * the page size is the last one.
 */
public class PullRefreshRecycleView extends FrameLayout {

    public interface RefrishAndLoadMoreListener {
        void refrishOrLoadMore(int page, int pageSize);
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private RefrishAndLoadMoreListener listener;
    /**
     * 1-based. It is advanced only by loadData after a full page, and reset to 1 by a pull.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private boolean loadMoreEnabled = true;
    /**
     * False until the first full page arrives, which keeps scroll events from requesting before
     * there is any data.
     */
    private boolean hasMore;
    /**
     * Set by request and cleared by loadData, so scrolling near the end sends one request at a
     * time.
     */
    private boolean loading;

    public PullRefreshRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public PullRefreshRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before asking, so that loadData makes the answer replace the rows.
                mPage = 1;
                request();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                // Fires when the last row is at least partly shown; for example, with 20 rows,
                // last visible position 19 triggers.
                if (manager instanceof LinearLayoutManager && hasMore && loadMoreEnabled && !loading
                        && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    request();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public PullRefreshRecycleView setRefreshEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
        return this;
    }

    public PullRefreshRecycleView setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // For a plain adapter only. It is not kept in the adapter field, so loadData adds no rows
        // to it and the listener stays unset.
        recyclerView.setAdapter(adapter);
    }

    /** Shows the adapter's rows; the listener is asked for each page. */
    public void bindAdapter(BaseQuickAdapter adapter, RefrishAndLoadMoreListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        recyclerView.setAdapter(adapter);
    }

    public int getmPage() {
        return mPage;
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public void setmPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /** The rows of the page last asked for. */
    @SuppressWarnings("unchecked")
    public void loadData(List<?> data) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        // Null counts as an empty page, which ends paging.
        List<?> rows = data == null ? new ArrayList<>() : data;
        if (adapter != null) {
            if (mPage == 1) {
                // Page 1 gets a fresh copy, so the adapter never holds the caller's list and later
                // addData calls leave that list alone.
                adapter.setNewData(new ArrayList<>(rows));
            } else {
                adapter.addData(rows);
            }
        }
        // Example with page size 10: a page of 10 rows moves mPage to the next page. A page of 4
        // leaves mPage unchanged and stops further loading until a pull.
        hasMore = rows.size() >= mPageSize;
        if (hasMore) {
            mPage++;
        }
    }

    private void request() {
        if (listener != null) {
            // Without a listener nothing is marked as loading, so the flags never block.
            loading = true;
            listener.refrishOrLoadMore(mPage, mPageSize);
        }
    }
}
