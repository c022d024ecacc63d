/*
 * Holds one final int fixed at construction; a value of -1 must be checked before it is used as a
 * list index.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Posted when a topic is unfollowed; position is the topic's row in the list that opened it (-1
 * when none).
 */
public class PaiTopicUnFollowEvent {
    private final int position;

    public PaiTopicUnFollowEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
