/*
 * Three callbacks with no arguments or result; the implementing screen performs each action.
 */
package com.cyrofen.base.wedgit.share;

/**
 * Actions of the share panel that the screen carries out itself.
 */
public interface ShareActionListener {

    void onRemoveBlacklist();

    void onAddBlacklist();

    void onRemoveFan();
}
