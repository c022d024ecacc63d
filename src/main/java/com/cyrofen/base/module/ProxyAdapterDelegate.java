/*
 * A module asks for page-wide changes through this interface instead of touching the page's list
 * of adapters itself.
 */
package com.cyrofen.base.module;

/**
 * What a module of an info-flow page asks of the page's delegate adapter: redraw the page, drop a
 * post (by its side id) or drop every module of a user (after blacklisting them).
 */
public interface ProxyAdapterDelegate {

    void delegateNotifyDataSetChanged();

    void deletePai(int sideId);

    void deleteUserWithId(int userId);
}
