/*
 * Every callback takes at most one int and returns nothing, so code that dispatches can call any
 * of them without checking what a listener supports. Because no method is abstract, the interface
 * cannot be written as a lambda; ShareRefreshCallback adds one abstract method for that.
 */
package com.cyrofen.base.wedgit.share;

/**
 * Hears what the user did in the share dialog. Every method has an empty default, so a listener
 * only overrides the items its screen offers.
 */
public interface ShareCallBack {

    /**
     * ShareRefreshCallback overrides this default to forward to its onRefresh.
     */
    default void onRefreshClicked() {
    }

    default void onReportClicked() {
    }

    /** A share to platform index started. */
    default void onShareStarted(int platform) {
    }

    default void onJumpPageClicked() {
    }

    default void onOrderClicked() {
    }

    /** An item changed its state (for example only-author on or off). */
    default void onItemChanged(int state) {
    }

    /** An item was picked (for example a page number). */
    default void onItemSelected(int index) {
    }

    default void onCopyClicked() {
    }

    default void onCollectClicked() {
    }

    default void onShareCancelled() {
    }

    default void onShareSucceeded() {
    }

    default void onPosterClicked() {
    }

    default void onEditClicked() {
    }
}
