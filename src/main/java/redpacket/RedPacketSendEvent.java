/*
 * A mutable event that holds the target's type and id as two ints. Nothing here checks their
 * values, and the empty constructor leaves both 0.
 */
package redpacket;

/**
 * Posted after a red packet was sent to a target (a thread or a pai).
 */
public class RedPacketSendEvent {
    private int targetType;
    private int targetId;

    public RedPacketSendEvent() {
    }

    public RedPacketSendEvent(int targetType, int targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
