/*
 * Pairs a notice's type and text with a static lookup from type to picture.
 */
package com.cyrofen.base.entity;

import cn.telvozo.quadalio.R;

/**
 * A "nothing to show" notice module (type 140): why a page is empty and the text to show.
 */
public class NoDataEntity {
    /**
     * The page owner protects their privacy.
     */
    public static final int TYPE_PRIVACY = 404;

    private int type;
    private String text;

    /**
     * The picture shown with a notice of the given type.
     */
    public static int getImg(int type) {
        // getImg reads its argument, not the type field; getImg(404) gives icon_nodata_privacy,
        // while getImg(0), getImg(140) or any other value falls through to icon_nodata_empty.
        if (type == TYPE_PRIVACY) {
            return R.mipmap.icon_nodata_privacy;
        }
        return R.mipmap.icon_nodata_empty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
