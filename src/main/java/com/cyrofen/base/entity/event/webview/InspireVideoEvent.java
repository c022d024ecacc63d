/*
 * A mutable request holding a tag, an int type and the name of a JS callback; all three can be set
 * after construction, and the no-argument form leaves type 0 and both strings null.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page asks to play a reward video of the given type.
 */
public class InspireVideoEvent {
    private String tag;
    private int type;
    /**
     * Only the callback's name is carried here; calling it is left to the receiver.
     */
    private String jsCallbackName;

    public InspireVideoEvent() {
    }

    public InspireVideoEvent(String tag, int type, String jsCallbackName) {
        this.tag = tag;
        this.type = type;
        this.jsCallbackName = jsCallbackName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }
}
