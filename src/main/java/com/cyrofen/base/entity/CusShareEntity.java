/*
 * Describes one extra action of the share dialog as four Strings, built either empty and filled by
 * setters or all at once through the four-argument constructor.
 */
package com.cyrofen.base.entity;

/**
 * One extra item of the share dialog: type is the action key ("copy", "refresh", ...), title its label.
 */
public class CusShareEntity implements java.io.Serializable {
    private String type;
    private String title;
    private String icon;
    private String direct;

    /**
     * Leaves all four fields null, for filling in through the setters.
     */
    public CusShareEntity() {
    }

    /**
     * Takes the fields in the order type, title, icon, direct; all are Strings, so swapped
     * arguments compile without any error.
     */
    public CusShareEntity(String type, String title, String icon, String direct) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.direct = direct;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
