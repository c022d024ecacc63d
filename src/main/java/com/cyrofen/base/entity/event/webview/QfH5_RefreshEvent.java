/*
 * Declares no fields; the tag lives in BaseJsEvent and this class only sets it through setTag.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * Asks the page whose tag matches to reload.
 */
public class QfH5_RefreshEvent extends BaseJsEvent {
    public QfH5_RefreshEvent() {
    }

    public QfH5_RefreshEvent(String tag) {
        setTag(tag);
    }
}
