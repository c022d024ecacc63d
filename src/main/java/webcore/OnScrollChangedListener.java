/*
 * Single-method callback that WebviewBuilder feeds with a view's scroll changes.
 */
package webcore;

/**
 * Hears a web view's scroll position changes (new left/top, old left/top).
 */
public interface OnScrollChangedListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
