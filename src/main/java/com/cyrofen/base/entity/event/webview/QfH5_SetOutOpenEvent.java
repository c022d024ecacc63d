/*
 * Holds the page's tag and an int flag; nothing here validates either value.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page hides (hideOut 1) or shows the "open in browser" entry.
 */
public class QfH5_SetOutOpenEvent {
    private String tag;
    /**
     * The no-argument constructor leaves it at 0, not the hiding value 1.
     */
    private int hideOut;

    public QfH5_SetOutOpenEvent() {
    }

    public QfH5_SetOutOpenEvent(String tag, int hideOut) {
        this.tag = tag;
        this.hideOut = hideOut;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getHideOut() {
        return hideOut;
    }

    public void setHideOut(int hideOut) {
        this.hideOut = hideOut;
    }
}
