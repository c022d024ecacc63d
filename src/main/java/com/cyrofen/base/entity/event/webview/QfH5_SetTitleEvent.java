/*
 * Carries the page's tag and the title text; both are plain strings that may be null or empty,
 * since neither the constructor nor the setters check them.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page sets its screen title.
 */
public class QfH5_SetTitleEvent {
    private String tag;
    private String title;

    public QfH5_SetTitleEvent() {
    }

    public QfH5_SetTitleEvent(String tag, String title) {
        this.tag = tag;
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
