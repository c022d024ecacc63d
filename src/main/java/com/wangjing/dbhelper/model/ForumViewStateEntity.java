/*
 * Mutable holder of three ints: a thread id, a scroll offset and a page kind. A new instance
 * starts with all three at 0 unless the full constructor is used.
 */
package com.wangjing.dbhelper.model;

/**
 * Where a thread was left: its id, the scroll position and the kind of page.
 */
public class ForumViewStateEntity {
    private int tid;
    private int scrollY;
    private int type;

    public ForumViewStateEntity() {
    }

    /**
     * Fills all three fields at once, in the same order as the fields.
     */
    public ForumViewStateEntity(int tid, int scrollY, int type) {
        this.tid = tid;
        this.scrollY = scrollY;
        this.type = type;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
