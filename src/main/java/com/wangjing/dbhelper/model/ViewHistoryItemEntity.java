/*
 * Holds one history row: the viewer uid, a side_id, a content string, two int counters and an int
 * type. All of them are set through the setters after the no-arg constructor, and the counters
 * start at 0.
 */
package com.wangjing.dbhelper.model;

/**
 * One read-history entry.
 */
public class ViewHistoryItemEntity {
    private int uid;
    private int side_id;
    private String content;
    private int num_replay;
    private int num_like;
    /**
     * Nothing in this class limits the values type may take; readers decide what each one means.
     */
    private int type;

    public ViewHistoryItemEntity() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum_replay() {
        return num_replay;
    }

    public void setNum_replay(int num_replay) {
        this.num_replay = num_replay;
    }

    public int getNum_like() {
        return num_like;
    }

    public void setNum_like(int num_like) {
        this.num_like = num_like;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
