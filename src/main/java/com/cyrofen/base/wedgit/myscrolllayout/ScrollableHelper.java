/*
 * Holds the page currently shown under the ScrollableLayout header and answers whether that page's
 * content is at its top. The layout calls isTop before pulling the header back down, so the host
 * must swap the container whenever the visible page changes.
 */
package com.cyrofen.base.wedgit.myscrolllayout;

import android.view.View;

/**
 * Tells ScrollableLayout whether the current inner list is at its top, so the header may scroll
 * back down.
 */
public class ScrollableHelper {

    /**
     * A page whose scrollable view hands scrolling back to the header when at its top.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    public ScrollableContainer getCurrentScrollableContainer() {
        return currentContainer;
    }

    /**
     * True when there is no inner list or it cannot scroll further up.
     */
    public boolean isTop() {
        if (currentContainer == null) {
            return true;
        }
        // A container that also implements the delegate answers for itself, and its scrollable
        // view is never consulted.
        if (currentContainer instanceof CanScrollVerticallyDelegate) {
            return !((CanScrollVerticallyDelegate) currentContainer).canScrollVertically(-1);
        }
        View view = currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
