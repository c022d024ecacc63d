/*
 * A mutable outcome carrier; the one-argument constructor sets only the tag, so bindSuccess stays
 * false and functionName stays null until their setters run.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * Outcome of the phone-binding screen a page opened.
 */
public class QfH5_JumpBindMobileEvent {
    private String tag;
    /**
     * False by default, so an event posted without setBindSuccess(true) reads as not bound.
     */
    private boolean bindSuccess;
    private String functionName;

    public QfH5_JumpBindMobileEvent() {
    }

    public QfH5_JumpBindMobileEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isBindSuccess() {
        return bindSuccess;
    }

    public void setBindSuccess(boolean bindSuccess) {
        this.bindSuccess = bindSuccess;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
