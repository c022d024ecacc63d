/*
 * Describes one bottom-bar button as plain fields filled through setters; only the no-argument
 * constructor exists, so every field starts null or 0.
 */
package com.cyrofen.base.entity;

/**
 * A button of the bottom reply bar that a page sets: a tap answers callbackName with the button's type.
 */
public class EveryButtonData {
    private String type;
    private String title;
    private String icon;
    /**
     * Defaults to 0 and is stored as given with no range check, so a negative value passes through
     * unchanged.
     */
    private int count;
    /**
     * Null until set; the button's type is what gets passed back to this callback.
     */
    private String callbackName;

    public EveryButtonData() {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }
}
