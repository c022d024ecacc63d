/*
 * A mutable tag plus width and height as ints; the no-argument constructor leaves both sizes 0.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * Size of the video a page shows full screen.
 */
public class FullVideoSizeEvent {
    private String tag;
    /**
     * 0 when unset, so a receiver cannot tell an unset size from a real zero.
     */
    private int width;
    private int height;

    public FullVideoSizeEvent() {
    }

    public FullVideoSizeEvent(String tag, int width, int height) {
        this.tag = tag;
        this.width = width;
        this.height = height;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
