/*
 * Lets a SmartRefreshLayout user pass one object for header and footer motion, state changes,
 * refresh and load-more, inheriting empty bodies for whichever callbacks a subclass leaves alone.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implements every OnMultiListener callback as a no-op. Extend it and override only the events you
 * need.
 */
public class EmptyRefreshListener implements OnMultiListener {
    public EmptyRefreshListener() {

    }

    /**
     * The int argument is neither stored nor used; it builds the same listener as the no-arg
     * constructor.
     */
    public EmptyRefreshListener(int ignored) {

    }

    /**
     * Header and footer callbacks receive heights, offsets and drag percentages, but nothing here
     * reacts to them.
     */
    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int nextOpenHeight, int deltaMoving) {

    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int nextOpenHeight, int height, int extendHeight) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int nextOpenHeight, int deltaMoving) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int nextOpenHeight, int height) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int height, int extendHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int height, int maxDragHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    /**
     * Receives each transition as an old and new state pair; the empty body ignores both.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {

    }

    /**
     * Refresh and load-more requests also end here, so a subclass that wants to react to a pull
     * must override onRefresh or onLoadMore.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }
}
