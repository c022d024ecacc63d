/*
 * Scroll listener that asks an InfLoaderExecutor for the next page. It keeps no state beyond the
 * executor and checks the trigger on every downward scroll event.
 */
package com.cyrofen.base.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads a list's next page while scrolling down, once the last visible row comes within the
 * executor's preload offset of the end (or reaches the end when preloading is off), as long as
 * more pages exist and none is loading.
 */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {

    private final InfLoaderExecutor executor;

    public RecyclerViewMoreLoader(InfLoaderExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count, and only a LinearLayoutManager (GridLayoutManager included,
        // as it extends it) gives the last visible position used below.
        if (dy <= 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int offset = executor.openPreLoad() ? executor.getPreLoadOffset() : 0;
        int last = manager.findLastVisibleItemPosition();
        // Example: 20 rows and offset 3 trigger once last >= 16. isLoading keeps repeated scroll
        // events from asking for the same page twice.
        if (last >= manager.getItemCount() - 1 - offset && executor.hasMoreData() && !executor.isLoading()) {
            executor.getMoreData();
        }
    }
}
