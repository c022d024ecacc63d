/*
 * Bean for one floating button filled through its setters; icon and direct stay null when the JSON
 * lacks them, so check before use.
 */
package com.cyrofen.skinlibrary.bean.config;

/**
 * A floating entry button over a column: icon is a drawable name, direct the link it opens.
 */
public class FloatEntrance {
    private String icon;
    private String direct;

    public FloatEntrance() {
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
