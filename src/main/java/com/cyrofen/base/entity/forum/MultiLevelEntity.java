/*
 * Refers to its own type through children, so one class holds a tree of any depth; select is
 * changed on the nodes in place.
 */
package com.cyrofen.base.entity.forum;

import java.util.List;

/**
 * One option of a (multi-level) picker: its text, whether it is ticked, and the options one level
 * below it (none for a last level).
 */
public class MultiLevelEntity {
    private String content;
    private boolean select;
    /**
     * Treat both null and an empty list as a last level, since nothing here sets one over the
     * other.
     */
    private List<MultiLevelEntity> children;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<MultiLevelEntity> getChildren() {
        return children;
    }

    public void setChildren(List<MultiLevelEntity> children) {
        this.children = children;
    }
}
