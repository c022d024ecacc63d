/*
 * Both flags are public fields and also have getters and setters, so callers may use either;
 * Serializable lets the object be passed whole.
 */
package com.cyrofen.base.entity.forum;

/**
 * Whether anonymous replies are open for a forum (anonymous 1) and whether the anonymous button shows (select_anonymous_btn 1).
 */
public class CheckAnonymous implements java.io.Serializable {
    /**
     * 0 by default, which is not the opening value 1.
     */
    public int anonymous;
    public int select_anonymous_btn;

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getSelect_anonymous_btn() {
        return select_anonymous_btn;
    }

    public void setSelect_anonymous_btn(int select_anonymous_btn) {
        this.select_anonymous_btn = select_anonymous_btn;
    }
}
