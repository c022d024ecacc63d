/*
 * Bean holding the login style, null when the key is absent; unlike the other beans it is
 * Serializable.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * Login-screen settings of the skin config; style "1" selects the layouts without a background
 * image.
 */
public class Login implements java.io.Serializable {
    private String style;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
