/*
 * Describes a red packet's target by a type code and an id, with the nested RedPacketTargetType
 * holding only the codes as constants.
 */
package com.cyrofen.base.entity.packet;

import java.io.Serializable;

/**
 * The target a red packet is sent to: a thread or a pai, with its id.
 */
public class SendPacketEntity implements Serializable {

    public static class RedPacketTargetType {
        /**
         * targetType takes one of these codes. The no-argument constructor leaves both fields 0,
         * which matches neither code until the setters run.
         */
        public static final int RED_PACKET_TARGET_TYPE_POST = 1;
        public static final int RED_PACKET_TARGET_TYPE_PAI = 2;
    }

    private int targetType;
    private int targetId;

    public SendPacketEntity() {
    }

    public SendPacketEntity(int targetType, int targetId) {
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
