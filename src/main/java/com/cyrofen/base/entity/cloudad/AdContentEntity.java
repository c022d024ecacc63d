/*
 * Holds just the display type; an instance never filled keeps 0 and so counts as empty.
 */
package com.cyrofen.base.entity.cloudad;

/**
 * The content a cloud ad position delivered; img_show_type 0 means nothing to show.
 */
public class AdContentEntity {
    private int img_show_type;

    public int getImg_show_type() {
        return img_show_type;
    }

    public void setImg_show_type(int img_show_type) {
        this.img_show_type = img_show_type;
    }
}
