/*
 * Serializable, so one object can be passed whole; all three ints default to 0, and 0 is not among
 * the listed source types.
 */
package com.cyrofen.base.entity.gift;

/**
 * Who a gift goes to: the source type (1 post, 4 profile, 7 dating home), the receiving user and the target id.
 */
public class GiftSourceEntity implements java.io.Serializable {
    private int type;
    /**
     * The receiving user's id, separate from targetId, which names the item.
     */
    private int toUid;
    private int targetId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
