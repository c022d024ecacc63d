/*
 * Holds the routing pair for a bridge event, which subclasses extend with their own payload; both
 * fields stay null when the no-argument constructor is used.
 */
package com.cyrofen.base.entity.event;

/**
 * Base of the events that the JS bridge posts: the tag names the web view that sent it, and
 * functionName the JS callback that waits for the answer.
 */
public class BaseJsEvent {
    private String tag;
    private String functionName;

    public BaseJsEvent() {
    }

    /**
     * Takes tag first, then functionName; both are Strings, so passing them the other way round
     * compiles but routes the answer wrongly.
     */
    public BaseJsEvent(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
