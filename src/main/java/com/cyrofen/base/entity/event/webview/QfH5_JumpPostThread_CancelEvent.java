/*
 * Adds no fields to BaseJsEvent; the two-argument constructor sets the inherited tag and function
 * name through their setters.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The thread composer opened from a page was left without posting.
 */
public class QfH5_JumpPostThread_CancelEvent extends BaseJsEvent {
    public QfH5_JumpPostThread_CancelEvent() {
    }

    public QfH5_JumpPostThread_CancelEvent(String tag, String functionName) {
        setTag(tag);
        setFunctionName(functionName);
    }
}
