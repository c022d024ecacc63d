/*
 * Bean for the centre of a top bar, filled from JSON; center_option reads 0 and title null when
 * their keys are absent.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * Middle part of a tab bar: center_option picks how it shows (2 = the title text).
 */
public class Center {
    private int center_option;
    private String title;

    public Center() {
    }

    public int getCenter_option() {
        return center_option;
    }

    public void setCenter_option(int center_option) {
        this.center_option = center_option;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
