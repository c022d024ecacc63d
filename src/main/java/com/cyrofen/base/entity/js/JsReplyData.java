/*
 * Carries a reply's text, a list of attachment strings and an is_anonymous int as a plain bean;
 * the class does not implement Serializable.
 */
package com.cyrofen.base.entity.js;

import java.util.List;

/**
 * A reply written in the reply component, handed back to the page.
 */
public class JsReplyData {
    private String content;
    private List<String> attaches;
    private int is_anonymous;

    /**
     * Leaves every field at its default: null content and attaches, and is_anonymous 0.
     */
    public JsReplyData() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<String> attaches) {
        this.attaches = attaches;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }
}
