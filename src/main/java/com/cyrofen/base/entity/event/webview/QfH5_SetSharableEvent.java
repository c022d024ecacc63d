/*
 * Carries the page's tag and an int hide flag, set by constructor or setters with no checks.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page hides (hide 1) or shows its share entry.
 */
public class QfH5_SetSharableEvent {
    private String tag;
    /**
     * Starts at 0, not the hiding value 1, when the object is built without arguments.
     */
    private int hide;

    public QfH5_SetSharableEvent() {
    }

    public QfH5_SetSharableEvent(String tag, int hide) {
        this.tag = tag;
        this.hide = hide;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }
}
