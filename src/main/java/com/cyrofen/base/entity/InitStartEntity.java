/*
 * Holds the start configuration, whose only content is a Dispatch that reads as null until set.
 * NullInitStartEntity adds nothing, so it differs from a plain instance only by its class.
 */
package com.cyrofen.base.entity;

/**
 * The start configuration the server sends at launch (e.g. the skin dispatch).
 */
public class InitStartEntity {
    private Dispatch dispatch;

    public Dispatch getDispatch() {
        return dispatch;
    }

    public void setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /**
     * Stands for a start configuration that could not be loaded: it dispatches nothing.
     */
    public static class NullInitStartEntity extends InitStartEntity {
    }
}
