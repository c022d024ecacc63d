/*
 * Plain holder of one label's id, text and type. It is read and written only through its getters
 * and setters, with no checks on the values.
 */
package com.cyrofen.base.entity;

/** One self-declaration label of a post: type 1 is one of the required (single-choice) labels. */
public class AiDeclarationItem {
    private int mark_id;
    private String mark;
    /**
     * 0 when never set.
     */
    private int type;

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
