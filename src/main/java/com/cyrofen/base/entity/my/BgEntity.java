/*
 * Holds the review flag and image url returned for a cover change; is_check reads 0 until set, and
 * the class is not Serializable.
 */
package com.cyrofen.base.entity.my;

/**
 * The answer to a new home page cover: is_check 1 when the cover waits for an administrator's
 * review, 0 when it shows at once.
 */
public class BgEntity {

    private int is_check;
    private String url;

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
