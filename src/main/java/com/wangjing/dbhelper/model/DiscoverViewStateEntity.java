/*
 * Mutable holder pairing a page URL with its vertical scroll offset and an int type. Only the
 * no-arg constructor exists, so every field is filled through the setters.
 */
package com.wangjing.dbhelper.model;

/**
 * The scroll position of a web page, kept per URL.
 */
public class DiscoverViewStateEntity {
    private String url;
    private int scrollY;
    private int type;

    public DiscoverViewStateEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
