/*
 * Pairs the asking page's tag with a platform code, and neither is checked, so any int is stored
 * as given.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page asks to share straight to one platform (1 WeChat, 2 Moments, 3 QQ, 4 QZone, ...).
 */
public class QfH5_OpenShareEvent {
    private String tag;
    /**
     * Stays 0 under the no-argument constructor, and 0 is none of the listed codes.
     */
    private int platform;

    public QfH5_OpenShareEvent() {
    }

    public QfH5_OpenShareEvent(String tag, int platform) {
        this.tag = tag;
        this.platform = platform;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
