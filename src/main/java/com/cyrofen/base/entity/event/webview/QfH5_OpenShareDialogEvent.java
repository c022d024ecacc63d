/*
 * Carries just the tag of the asking page; the no-argument constructor leaves it null until setTag
 * fills it in.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page asks its screen to open the share dialog.
 */
public class QfH5_OpenShareDialogEvent {
    private String tag;

    public QfH5_OpenShareDialogEvent() {
    }

    public QfH5_OpenShareDialogEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
