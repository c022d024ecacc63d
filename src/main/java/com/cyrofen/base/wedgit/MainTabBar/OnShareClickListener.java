/*
 * Invoked from MainTabBar's click handler while its entry bar is enabled.
 */
package com.cyrofen.base.wedgit.MainTabBar;

/**
 * The share entry of a MainTabBar was tapped.
 */
public interface OnShareClickListener {

    void onShareClick();
}
