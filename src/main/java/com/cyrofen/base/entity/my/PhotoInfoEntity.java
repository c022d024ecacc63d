/*
 * Mixes fields that come back from a save, the same seven as in PhotoBackData, with client-side
 * state: loaclUrl and localVideo describe a file that is still on the device during upload. The
 * int codes type, sort, status and maskStatus all read 0 until set.
 */
package com.cyrofen.base.entity.my;

/**
 * One dating-profile photo or video: server key and links, local path while uploading, review and mask state.
 */
public class PhotoInfoEntity implements java.io.Serializable {
    private int id;
    private String key;
    private String url;
    private String big_url;
    private String video_url;
    /**
     * A device path kept beside url. Both can be set at once, and nothing here decides which one
     * to show.
     */
    private String loaclUrl;
    /**
     * False until set, as every Java boolean field is by default.
     */
    private boolean localVideo;
    /**
     * 0 until set, like height; any ratio computed from the two must guard height 0, or int
     * division throws.
     */
    private int width;
    private int height;
    private int type;
    /**
     * Nothing here keeps sort values unique or equal to the item's place in a list.
     */
    private int sort;
    /**
     * Status and maskStatus are separate int codes, both 0 until set, so a missing value reads the
     * same as 0.
     */
    private int status;
    private int maskStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public void setLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaskStatus() {
        return maskStatus;
    }

    public void setMaskStatus(int maskStatus) {
        this.maskStatus = maskStatus;
    }
}
