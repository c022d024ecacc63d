/*
 * Holds a single int from a collect answer; it reads 0 until set.
 */
package com.cyrofen.base.entity.my;

/**
 * The answer to a collect request; favorite is the id of the favourite record (0 when removed).
 */
public class CollectResponse {
    private int favorite;

    public CollectResponse() {
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
