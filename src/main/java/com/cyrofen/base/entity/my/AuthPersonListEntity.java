/*
 * Holds the four strings of one row and nothing else; unlike many beans in these packages it does
 * not implement Serializable, so it cannot be written with Java serialization.
 */
package com.cyrofen.base.entity.my;

/**
 * One auth row of the personal info page: its name, status text and colour (bare hex), and the
 * link it opens.
 */
public class AuthPersonListEntity {
    private String name;
    private String text;
    /**
     * Stored as received; nothing in this class validates it or parses it as a colour.
     */
    private String color;
    private String direct;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
