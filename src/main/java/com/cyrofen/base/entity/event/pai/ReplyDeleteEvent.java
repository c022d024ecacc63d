/*
 * An immutable record of a deletion: the constructor fixes the list type, the target id, the reply
 * id and the module row, and there are no setters.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * A reply was deleted: type 1 is a video's reply list. The page showing the reply's row (module)
 * removes it.
 */
public class ReplyDeleteEvent {
    private final int type;
    private final int targetId;
    private final int replyId;
    /**
     * Typed as Object, so a receiver compares or casts it against the row it holds; it is stored
     * unchecked and may be null.
     */
    private final Object module;

    public ReplyDeleteEvent(int type, int targetId, int replyId, Object module) {
        this.type = type;
        this.targetId = targetId;
        this.replyId = replyId;
        this.module = module;
    }

    public int getType() {
        return type;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getReplyId() {
        return replyId;
    }

    public Object getModule() {
        return module;
    }
}
