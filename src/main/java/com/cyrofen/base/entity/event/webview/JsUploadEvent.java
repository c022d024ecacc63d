/*
 * An upload result built in one step: the only constructor takes the function name, tag, result
 * JSON and state, and setters let any of them be changed later.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * Result of an upload a page asked for: state is the callback status, jsonUrls the result JSON.
 */
public class JsUploadEvent {
    private String functionName;
    private String tag;
    /**
     * Kept as a raw JSON string; it is not parsed or checked here, so malformed text is passed on
     * unchanged.
     */
    private String jsonUrls;
    /**
     * An int status code passed through as given.
     */
    private int state;

    public JsUploadEvent(String functionName, String tag, String jsonUrls, int state) {
        this.functionName = functionName;
        this.tag = tag;
        this.jsonUrls = jsonUrls;
        this.state = state;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJsonUrls() {
        return jsonUrls;
    }

    public void setJsonUrls(String jsonUrls) {
        this.jsonUrls = jsonUrls;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
