/*
 * Single-method listener called when the page asks its container to close.
 */
package com.ralmetra.bridge.listener;

/**
 * Events of the web page's life that the container handles: the page asks to close.
 */
public interface WebEventListener {

    void onClose();
}
