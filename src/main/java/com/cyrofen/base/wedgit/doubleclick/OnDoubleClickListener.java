/*
 * A screen implements it and sets it with DoubleTapRelativeLayout.setOnDoubleClickListener.
 */
package com.cyrofen.base.wedgit.doubleclick;

/**
 * Hears a double tap on a view (for example a title bar that scrolls its list to the top).
 */
public interface OnDoubleClickListener {

    void onDoubleClick();
}
