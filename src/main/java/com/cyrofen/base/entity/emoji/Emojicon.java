/*
 * Immutable: all three fields are final, set once in the constructor, with no setters, so a shared
 * instance never changes.
 */
package com.cyrofen.base.entity.emoji;

/**
 * One emoji of the app's set: the name written in text (e.g. "[微笑]"), its drawable and the set
 * (type) it belongs to.
 */
public class Emojicon {
    private final String name;
    private final int resId;
    private final int type;

    /**
     * Arguments are name, resource id and set; resId and type are both ints, so swapping them
     * compiles without error.
     */
    public Emojicon(String name, int resId, int type) {
        this.name = name;
        this.resId = resId;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }
}
