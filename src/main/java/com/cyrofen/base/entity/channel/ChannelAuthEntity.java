/*
 * Holds only the tag String; no equals is defined here, so matching a lock to an event must
 * compare getTag() values, not the objects.
 */
package com.cyrofen.base.entity.channel;

import java.io.Serializable;

/**
 * The lock of a channel; a ChannelAuthEvent with the same tag unlocks it.
 */
public class ChannelAuthEntity implements Serializable {
    private String tag;

    public ChannelAuthEntity() {
    }

    public ChannelAuthEntity(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
