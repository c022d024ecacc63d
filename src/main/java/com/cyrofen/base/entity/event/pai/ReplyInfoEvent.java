/*
 * A mutable carrier with no explicit constructor, filled by setters; type and replyUsername start
 * null and replyId and sideId start 0.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Asks the page's reply input to open for a reply: type says which list it came from ("allReply"),
 * replyId the reply answered, sideId the post, replyUsername the name shown as "回复 name".
 */
public class ReplyInfoEvent {
    /**
     * Matched as a string such as "allReply" to tell which list the request came from; null until
     * set.
     */
    private String type;
    private int replyId;
    private int sideId;
    /**
     * Only the bare name is stored; the prefix shown before it is not part of this value.
     */
    private String replyUsername;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getSideId() {
        return sideId;
    }

    public void setSideId(int sideId) {
        this.sideId = sideId;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }
}
