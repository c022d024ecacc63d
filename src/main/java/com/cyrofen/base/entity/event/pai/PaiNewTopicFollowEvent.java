/*
 * An immutable pair of final ints fixed by the constructor.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Posted when a topic is followed or unfollowed: the topic's row in the opening list (-1 when
 * none) and the new state (1 followed, 0 not).
 */
public class PaiNewTopicFollowEvent {
    /**
     * -1 means no list row, so a receiver must check for it before indexing a list.
     */
    private final int position;
    /**
     * 1 means followed and 0 not; other values are not interpreted here.
     */
    private final int followStatus;

    public PaiNewTopicFollowEvent(int position, int followStatus) {
        this.position = position;
        this.followStatus = followStatus;
    }

    public int getPosition() {
        return position;
    }

    public int getFollowStatus() {
        return followStatus;
    }
}
