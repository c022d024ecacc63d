/*
 * Holds one attachment as plain fields: its type, three separate links and its size, all set
 * through setters.
 */
package com.cyrofen.base.entity.common;

/**
 * One attachment as the server lists it for a reply or post detail.
 */
public class CommonAttachEntity implements java.io.Serializable {
    private int type;
    private String url;
    /**
     * url, url_little and origin_url are separate links; any may be null, and none is derived from
     * another here.
     */
    private String url_little;
    private String origin_url;
    /**
     * Width and height default to 0 when not set, so a size taken from them must allow for 0.
     */
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_little() {
        return url_little;
    }

    public void setUrl_little(String url_little) {
        this.url_little = url_little;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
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
