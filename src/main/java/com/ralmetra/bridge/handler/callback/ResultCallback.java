/*
 * Single-method callback receiving a bridge call's answer as a string.
 */
package com.ralmetra.bridge.handler.callback;

/**
 * Receives the answer of a JS bridge call.
 */
public interface ResultCallback {

    void onResult(String result);
}
