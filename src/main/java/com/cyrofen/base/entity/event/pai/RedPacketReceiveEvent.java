/*
 * Names the target by a pair of ints, type and id, that identify it together; both are 0 when the
 * no-argument constructor is used and can be set afterwards.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Posted after a red packet of a target (type, id) was received.
 */
public class RedPacketReceiveEvent {
    private int type;
    private int id;

    public RedPacketReceiveEvent() {
    }

    public RedPacketReceiveEvent(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
