/*
 * Plain bean for one uploaded file. It is filled either through its setters when parsed from JSON
 * or through the full constructor, and read back through its getters.
 */
package com.quadalio.qfim.entity;

/**
 * One file uploaded for a web page: its Qiniu key, size, the url it is served from and, for a
 * video, the url of its first frame. The getters give the JSON handed back to the page.
 */
public class QiNiuMediaInfoEntity {
    private String key;
    private int height;
    private int width;
    private String url;
    /**
     * Left null when the file has no first-frame image.
     */
    private String thumbnailUrl;

    public QiNiuMediaInfoEntity() {
    }

    /**
     * Arguments run key, height, width, url, thumbnailUrl. Height comes before width, so swapping
     * the two swaps the reported size.
     */
    public QiNiuMediaInfoEntity(String key, int height, int width, String url, String thumbnailUrl) {
        this.key = key;
        this.height = height;
        this.width = width;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
