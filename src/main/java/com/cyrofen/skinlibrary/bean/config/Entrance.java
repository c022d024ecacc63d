/*
 * Bean for one entry button filled through its setters; both fields stay null when their keys are
 * absent, so callers must check.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * An entry button of a tab bar: icon is a drawable name, direct the link it opens.
 */
public class Entrance {
    private String icon;
    private String direct;

    public Entrance() {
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
