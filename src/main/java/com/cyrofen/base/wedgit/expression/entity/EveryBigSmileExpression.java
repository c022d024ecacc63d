/*
 * Holds one collected sticker as SmileDataApi.collect returns it: its id, picture URL, width and
 * height. It is a plain bean, and its no-argument constructor and setters let it be filled field
 * by field.
 */
package com.cyrofen.base.wedgit.expression.entity;

/**
 * A collected big expression (a sticker picture).
 */
public class EveryBigSmileExpression {
    private int id;
    private String url;
    private int width;
    private int height;

    public EveryBigSmileExpression() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
