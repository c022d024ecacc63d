/*
 * Single-method callback taking the H5 page's result as a string.
 */
package com.ralmetra.api;

/**
 * The caller app's listener: receives the H5 page's results (JSON) and the reasons a page closed.
 */
public interface SDKInitListener {

    void onReceiveH5Result(String result);
}
