package app.refresh;

import refreshapi.TouchChecker;

import android.graphics.PointF;
import android.view.View;

import refreshutil.ScrollUtil;

/**
 * A non-null delegate fully replaces the ScrollUtil checks. When it is set, touchPoint and
 * fallbackEnabled are not read.
 */
public class ScrollChecker implements TouchChecker {

    public PointF touchPoint;
    public boolean fallbackEnabled = true;
    public TouchChecker delegate;

    @Override
    public boolean canRefresh(View content) {
        if (delegate != null) {
            return delegate.canRefresh(content);
        } else {
            return ScrollUtil.canScrollUp(content, touchPoint);
        }
    }

    @Override
    public boolean canLoadMore(View content) {
        if (delegate != null) {
            return delegate.canLoadMore(content);
        } else {
            // fallbackEnabled is used only by the load-more check.
            return ScrollUtil.canScrollDown(content, touchPoint, fallbackEnabled);
        }
    }
}
