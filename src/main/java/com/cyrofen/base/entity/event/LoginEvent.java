/*
 * A mutable holder of one account id; the no-argument constructor leaves uid at the int default of
 * 0.
 */
package com.cyrofen.base.entity.event;

/**
 * Posted after a login completed; uid is the account that logged in (0 when not set).
 */
public class LoginEvent {
    private int uid;

    public LoginEvent() {
    }

    public LoginEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
