/*
 * Holds only the name of the JS callback the answer is meant for.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * The map page asks for its starting centre; the answer goes to its JS callback jsCallbackName.
 */
public class QfH5_InitMapEvent {
    /**
     * Null with the no-argument constructor until setJsCallbackName is called.
     */
    private String jsCallbackName;

    public QfH5_InitMapEvent() {
    }

    public QfH5_InitMapEvent(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }

    /**
     * Prints the callback name, or null when unset, e.g. QfH5_InitMapEvent{jsCallbackName=null}.
     */
    @Override
    public String toString() {
        return "QfH5_InitMapEvent{jsCallbackName=" + jsCallbackName + "}";
    }
}
