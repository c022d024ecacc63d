/*
 * Decides for SmartRefreshLayout whether the content view can still be pulled to refresh or to
 * load more.
 */
package app.refresh;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * A non-null delegate fully replaces the SmartUtil checks. When it is set, touchPoint and
 * fallbackEnabled are not read.
 */
public class ScrollChecker implements ScrollBoundaryDecider {

    /**
     * Passed as is to both SmartUtil checks and may stay null.
     */
    public PointF touchPoint;
    /**
     * Only SmartUtil.canLoadMore receives it, and it starts true.
     */
    public boolean fallbackEnabled = true;
    public ScrollBoundaryDecider delegate;

    @Override
    public boolean canRefresh(View content) {
        if (delegate != null) {
            return delegate.canRefresh(content);
        } else {
            return SmartUtil.canRefresh(content, touchPoint);
        }
    }

    @Override
    public boolean canLoadMore(View content) {
        if (delegate != null) {
            return delegate.canLoadMore(content);
        } else {
            return SmartUtil.canLoadMore(content, touchPoint, fallbackEnabled);
        }
    }
}
