/*
 * Pairs a tag with the name of a page function to call later; both are strings, null with the
 * no-argument constructor and replaceable through setters. It has the same shape as PostSideEvent
 * but is a distinct type, so the two are told apart by class.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page registers the callback that hears how a forum post ended.
 */
public class PostThreadEvent {
    private String tag;
    private String functionName;

    public PostThreadEvent() {
    }

    public PostThreadEvent(String tag, String functionName) {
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
