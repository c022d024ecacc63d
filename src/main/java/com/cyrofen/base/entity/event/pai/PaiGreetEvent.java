/*
 * Effectively immutable: there are no setters and the single constructor requires all three
 * values, so every event is built with a tag, a uid and a template id.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * A greeting template was picked in a HiDialog. tag is the tag the dialog was made with, so only
 * the screen that opened it sends the greeting.
 */
public class PaiGreetEvent {
    /**
     * Receivers compare this with the tag their dialog was made with and ignore the event on a
     * mismatch.
     */
    private String tag;
    private int uid;
    private int notifytext_id;

    public PaiGreetEvent(String tag, int uid, int notifytext_id) {
        this.tag = tag;
        this.uid = uid;
        this.notifytext_id = notifytext_id;
    }

    public String getTag() {
        return tag;
    }

    public int getUid() {
        return uid;
    }

    public int getNotifytext_id() {
        return notifytext_id;
    }
}
