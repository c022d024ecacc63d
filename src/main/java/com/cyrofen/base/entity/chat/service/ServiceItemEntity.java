/*
 * Holds one pushed item as plain fields; which of them matter depends on type, and nothing here
 * clears the ones a type does not use.
 */
package com.cyrofen.base.entity.chat.service;

/**
 * An item a service account pushed: type 0 text (title is the text), 1 an image (cover, width,
 * height), 2 mixed (title and cover); direct is the link it opens, pushAt the time shown.
 */
public class ServiceItemEntity {

    /**
     * Separate from messageId; nothing here ties one to the other.
     */
    private int id;
    private int messageId;
    private int type;
    private String title;
    private String cover;
    /**
     * Used for type 1 images; width 800 and height 400 give a ratio of 2, while a height left at 0
     * gives no usable ratio.
     */
    private int width;
    private int height;
    private String direct;
    /**
     * Text as given, not a timestamp, so it cannot be compared or sorted as time.
     */
    private String pushAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getPushAt() {
        return pushAt;
    }

    public void setPushAt(String pushAt) {
        this.pushAt = pushAt;
    }
}
