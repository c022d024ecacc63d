/*
 * Two plain strings, title and content, each null until its setter is called; nothing here limits
 * their length or content.
 */
package com.cyrofen.base.entity.gold;

/**
 * A task (affair) notice pushed over IM: its title and the text to show.
 */
public class AffairEntity {
    private String title;
    private String content;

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
}
