/*
 * Single-method callback receiving the chosen contact as a string.
 */
package com.ralmetra.function.callback.contact;

/**
 * Receives the contact the user picked (JSON).
 */
public interface ContactCallback {

    void onResult(String contact);
}
