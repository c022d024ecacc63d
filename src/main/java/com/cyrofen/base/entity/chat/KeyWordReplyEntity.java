/*
 * Holds a keyword's title and colour as raw Strings.
 */
package com.cyrofen.base.entity.chat;

/**
 * A keyword of a service account's auto-reply list: its title and the colour it is shown in
 * ("#rrggbb" or "rrggbb"; empty for the default colour).
 */
public class KeyWordReplyEntity {

    private String title;
    /**
     * Not normalised: "#ff0000" and "ff0000" are stored as given, so a parser must add the "#"
     * when it is missing and handle the empty case itself.
     */
    private String color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
