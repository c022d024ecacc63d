/*
 * Lets a ScrollableHelper.ScrollableContainer answer the top check itself; ScrollableHelper.isTop
 * asks it with -1.
 */
package com.cyrofen.base.wedgit.myscrolllayout;

/**
 * A scroll container that answers itself whether its content can still scroll (direction < 0 up,
 * > 0 down), instead of ScrollableHelper asking its scrollable view.
 */
public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
