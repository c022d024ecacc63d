/*
 * Bundles four values that can be given all at once through the four-argument constructor or
 * filled one by one through setters after the no-argument constructor. The strings start null and
 * the flag starts 0 until set.
 */
package com.cyrofen.base.entity.event.forum;

/**
 * A reply sent from the custom reply box; the page's callback gets callbackParams plus the anonymous flag.
 */
public class CustomForumReplyEvent {
    private String tag;
    private String callbackName;
    /**
     * Passed through as plain text; nothing here parses or checks it before it reaches the page's
     * callback.
     */
    private String callbackParams;
    /**
     * Kept as an int rather than a boolean and handed on with callbackParams; the no-argument
     * constructor leaves it 0.
     */
    private int anonymous;

    public CustomForumReplyEvent() {
    }

    public CustomForumReplyEvent(String tag, String callbackName, String callbackParams, int anonymous) {
        this.tag = tag;
        this.callbackName = callbackName;
        this.callbackParams = callbackParams;
        this.anonymous = anonymous;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackParams() {
        return callbackParams;
    }

    public void setCallbackParams(String callbackParams) {
        this.callbackParams = callbackParams;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }
}
