/*
 * A mutable pair filled through setters after construction; fid starts at 0 and like at false
 * until set.
 */
package com.cyrofen.base.entity.event.pai;

/**
 * Posted after a thread was liked or unliked.
 */
public class PaiPostLikeEvent {
    private int fid;
    private boolean like;

    public PaiPostLikeEvent() {
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
