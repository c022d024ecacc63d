/*
 * Two callbacks with no arguments; the implementer performs each action itself.
 */
package com.cyrofen.base.wedgit.share;

/**
 * The blacklist actions of the share panel, carried out by the screen.
 */
public interface ShareDialogListener {

    void onRemoveFromBlacklist();

    void onAddToBlacklist();
}
