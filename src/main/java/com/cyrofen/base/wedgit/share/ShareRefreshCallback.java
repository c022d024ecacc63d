/*
 * Routes onRefreshClicked to the single abstract onRefresh, so a lambda can implement it.
 */
package com.cyrofen.base.wedgit.share;

/**
 * A share dialog listener that only hears the refresh item.
 */
public interface ShareRefreshCallback extends ShareCallBack {

    void onRefresh();

    @Override
    default void onRefreshClicked() {
        onRefresh();
    }
}
