/*
 * Single-method callback receiving one asynchronous request's result.
 */
package com.ralmetra.net;

/**
 * Receives the result of a request made with requestWithCallback.
 */
public interface RequestCallback {

    void onResult(RequestResult result);
}
