/*
 * Holds two optional strings with no setters; the no-argument form leaves both null, which is the
 * refresh-all case, while the two-argument form names one peer and one message.
 */
package com.cyrofen.base.entity.event.chat;

/**
 * Asks open chat screens to refresh: all of them, or (with a peer and a message id) the one
 * message that changed in the chat with that peer.
 */
public class RefreshChatEvent {
    /**
     * Null in the refresh-all form, so a receiver must check it before matching a chat.
     */
    private String toUid;
    private String msgId;

    public RefreshChatEvent() {
    }

    public RefreshChatEvent(String toUid, String msgId) {
        this.toUid = toUid;
        this.msgId = msgId;
    }

    public String getToUid() {
        return toUid;
    }

    public String getMsgId() {
        return msgId;
    }
}
