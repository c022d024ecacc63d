/*
 * A plain Serializable bean for a forwarded item, created with the empty constructor and then
 * filled field by field through the setters.
 */
package com.cyrofen.base.entity.pai;

/**
 * The content a reply or share can forward (retweet): its id, type, text, image and link.
 */
public class PaiPublishZhuanFaEntity implements java.io.Serializable {
    private int id;
    /**
     * type is an int code whose values are not defined in this class; together with id it names
     * the item being forwarded, and both default to 0.
     */
    private int type;
    private String title;
    private String content;
    /**
     * image and url are Strings kept verbatim, and each stays null until it is set.
     */
    private String image;
    private String url;

    public PaiPublishZhuanFaEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
