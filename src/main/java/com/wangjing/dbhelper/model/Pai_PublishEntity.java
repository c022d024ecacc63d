/*
 * Holds one draft row: its boxed id, the owner's uid and an int state code. Values are set through
 * the full constructor or the setters, and nothing here checks that state is one of the codes
 * listed.
 */
package com.wangjing.dbhelper.model;

/**
 * A post draft waiting to be published (table PAI__PUBLISH_ENTITY). state 1 and 2 mean the draft
 * is being uploaded or sent, 4 that publishing failed.
 */
public class Pai_PublishEntity {
    private Long id;
    private int uid;
    private int state;

    public Pai_PublishEntity() {
    }

    public Pai_PublishEntity(Long id, int uid, int state) {
        this.id = id;
        this.uid = uid;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
