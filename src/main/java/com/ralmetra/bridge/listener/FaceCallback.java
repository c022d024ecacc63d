/*
 * Single-method callback receiving a face check's result as a string.
 */
package com.ralmetra.bridge.listener;

/**
 * Receives the result of a face verification.
 */
public interface FaceCallback {

    void onResult(String result);
}
