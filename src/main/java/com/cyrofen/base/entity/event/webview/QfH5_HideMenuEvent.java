/*
 * A mutable carrier of a tag, a screen-kind type and a hide flag, all settable after construction.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page hides (hideMenu 1) or shows its share menu; type tells which screen kind handles it.
 */
public class QfH5_HideMenuEvent {
    private String tag;
    /**
     * Tells which screen kind should act, so screens of other kinds can ignore the event.
     */
    private int type;
    /**
     * 1 hides the menu; the default 0 left by the no-argument constructor means shown.
     */
    private int hideMenu;

    public QfH5_HideMenuEvent() {
    }

    public QfH5_HideMenuEvent(String tag, int type, int hideMenu) {
        this.tag = tag;
        this.type = type;
        this.hideMenu = hideMenu;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHideMenu() {
        return hideMenu;
    }

    public void setHideMenu(int hideMenu) {
        this.hideMenu = hideMenu;
    }
}
