/*
 * Single-method callback that carries no data, only the signal itself.
 */
package com.cyrofen.base.listener;

/**
 * Hears that a page finished its first load.
 */
public interface OnLoadingFinishListener {

    void onLoadingFinish();
}
