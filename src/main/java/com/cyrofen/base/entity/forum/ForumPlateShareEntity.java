/*
 * Three share strings, made Serializable so the object can travel as one; each stays null until
 * set, so code that shares from it should check all three.
 */
package com.cyrofen.base.entity.forum;

import java.io.Serializable;

/**
 * Share data of a plate or topic page: the share title, picture and link.
 */
public class ForumPlateShareEntity implements Serializable {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
