/*
 * Holds a search bar's hint text and tap target as two plain string fields with getters and
 * setters; both stay null until set.
 */
package com.cyrofen.base.entity.infoflowmodule;

/**
 * Module 131 of an info-flow page: a search bar with its hint text and where a tap leads.
 */
public class InfoFlowSearchEntity {
    private String placeholder;
    private String direct;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
