/*
 * Carries only the target page's tag as a string; without constructor arguments it stays null
 * until setTag is called.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * Asks the page with this tag to refresh its reply task info.
 */
public class UpdateInsipreTask {
    private String tag;

    public UpdateInsipreTask() {
    }

    public UpdateInsipreTask(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
