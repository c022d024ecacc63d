/*
 * Callbacks a list supplies to RecyclerViewMoreLoader; only the three abstract methods must be
 * written, and the preload pair defaults to asking at the very last row.
 */
package com.cyrofen.base.wedgit.PreLoader;

/**
 * What a list tells RecyclerViewMoreLoader: whether more pages exist, whether one is loading, how
 * to load the next one and how many rows before the end to start.
 */
public abstract class InfLoaderExecutor {

    public abstract boolean hasMoreData();

    public abstract void getMoreData();

    public abstract boolean isLoading();

    /** Rows before the end at which the next page is asked for. */
    public int getPreLoadOffset() {
        // Read only when openPreLoad returns true; 3 asks for the next page once the
        // fourth-to-last row is visible.
        return 0;
    }

    /** False waits for the very last row. */
    public boolean openPreLoad() {
        return false;
    }
}
