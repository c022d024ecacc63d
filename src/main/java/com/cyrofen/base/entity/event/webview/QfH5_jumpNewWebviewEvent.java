/*
 * Identifies the source page by fromTag rather than by a field named tag, and carries the name of
 * the callback to tell.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * The page fromTag opened another page; its callback is told so.
 */
public class QfH5_jumpNewWebviewEvent {
    private String fromTag;
    /**
     * Null when the object is built without arguments; nothing here checks that the page defines
     * this function.
     */
    private String functionName;

    public QfH5_jumpNewWebviewEvent() {
    }

    public QfH5_jumpNewWebviewEvent(String fromTag, String functionName) {
        this.fromTag = fromTag;
        this.functionName = functionName;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
