/*
 * Alternative scroll callback that WebviewBuilder.setScrollListener adapts into
 * OnScrollChangedListener.
 */
package webcore;

/**
 * A web view scrolled from (oldLeft, oldTop) to (left, top).
 */
public interface ScrollListener {

    void onScrollChanged(int left, int top, int oldLeft, int oldTop);
}
