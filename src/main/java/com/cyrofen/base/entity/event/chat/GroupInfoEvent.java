/*
 * An immutable result record: all three fields are final and set once by the only constructor, so
 * a receiver reads the outcome, text and group id as they were when posted.
 */
package com.cyrofen.base.entity.event.chat;

/**
 * Posted when the group cover or info was changed, or failed to: the outcome, a message for the user and the group id.
 */
public class GroupInfoEvent {
    private final boolean success;
    /**
     * Stored exactly as given; nothing here checks it for null or empty text.
     */
    private final String message;
    private final int gid;

    public GroupInfoEvent(boolean success, String message, int gid) {
        this.success = success;
        this.message = message;
        this.gid = gid;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getGid() {
        return gid;
    }
}
