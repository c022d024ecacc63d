/*
 * Describes one tag by an id, a name and two int colour values. It is Serializable, so tags can be
 * written out together with the objects that hold them.
 */
package com.cyrofen.base.entity.my;

/**
 * One character tag of a dating profile; background and textColor are the colours the screen picks for it.
 */
public class TagsData implements java.io.Serializable {
    private int id;
    private String name;
    /**
     * background and textColor are plain ints that the screen fills in, not values the server
     * sends with the tag; both stay 0 until set.
     */
    private int background;
    private int textColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
