package app.refresh;

import refreshapi.RefreshListener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshcore.Footer;
import refreshcore.Header;
import refreshcore.RefreshLayout;

/**
 * Implements every RefreshListener callback as a no-op. Extend it and override only the events you
 * need.
 */
public class EmptyRefreshListener implements RefreshListener {
    public EmptyRefreshListener() {

    }

    /**
     * The int argument is ignored; this behaves exactly like the no-argument constructor.
     */
    public EmptyRefreshListener(int ignored) {

    }

    @Override
    public void onHeaderPulling(Header header, int nextOpenHeight, int deltaMoving) {

    }

    @Override
    public void onHeaderReleased(Header header, boolean isDragging, float percent, int nextOpenHeight, int height, int extendHeight) {

    }

    @Override
    public void onHeaderMoving(Header header, int nextOpenHeight, int deltaMoving) {

    }

    @Override
    public void onHeaderFinish(Header header, boolean success) {

    }

    @Override
    public void onFooterPulling(Footer footer, int nextOpenHeight, int height) {

    }

    @Override
    public void onFooterReleased(Footer footer, int height, int extendHeight) {

    }

    @Override
    public void onFooterMoving(Footer footer, boolean isDragging, float percent, int height, int maxDragHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(Footer footer, boolean success) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onLoadMoreStart(@NonNull RefreshLayout layout) {

    }

    @Override
    public void onRefreshing(@NonNull RefreshLayout layout) {

    }
}
