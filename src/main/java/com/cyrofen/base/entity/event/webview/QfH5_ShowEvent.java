/*
 * Inherits the tag from BaseJsEvent and adds one int flag; the no-argument constructor leaves show
 * at 0, which is not the hiding value.
 */
package com.cyrofen.base.entity.event.webview;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The page shows or hides the refresh button (show == 1 hides it).
 */
public class QfH5_ShowEvent extends BaseJsEvent {
    private int show;

    public QfH5_ShowEvent() {
    }

    public QfH5_ShowEvent(String tag, int show) {
        setTag(tag);
        this.show = show;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
