/*
 * Plain Serializable holder, so it can be passed whole in a Bundle or Intent extra, since all its
 * fields are strings and ints. Each link field is set on its own and none is filled from another,
 * so any of them may be null while others hold a value; callers choose which to use.
 */
package com.cyrofen.base.entity;

/**
 * One attachment of a post or album: image (type 0/1) or video (type 2) with its sizes and links.
 */
public class AttachesEntity implements java.io.Serializable {
    /**
     * Nothing here checks type; a value other than 0, 1 or 2 is kept as given.
     */
    private int type;
    private String url;
    private String big_url;
    private String origin_url;
    private String thumb_url;
    private String url_square;
    private String url_little;
    private String video_url;
    /**
     * 0 until set, so a caller that divides by width or height, for example to get an aspect
     * ratio, must handle 0.
     */
    private int width;
    private int height;
    private String content;
    private int side_id;
    private String direct;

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

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getUrl_square() {
        return url_square;
    }

    public void setUrl_square(String url_square) {
        this.url_square = url_square;
    }

    public String getUrl_little() {
        return url_little;
    }

    public void setUrl_little(String url_little) {
        this.url_little = url_little;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
