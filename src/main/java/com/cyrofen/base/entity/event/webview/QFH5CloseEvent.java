/*
 * Adds nothing to BaseJsEvent; the one-argument constructor only sets the inherited tag.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The page asks to close its web screen.
 */
public class QFH5CloseEvent extends BaseJsEvent {
    public QFH5CloseEvent() {
    }

    public QFH5CloseEvent(String tag) {
        setTag(tag);
    }
}
