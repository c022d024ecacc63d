/*
 * Bundles the page's tag, the share word and the name of a page callback; all three are strings
 * stored without checks.
 */
package com.cyrofen.base.entity.event.webview;

/**
 * A page sets the word used when its link is shared.
 */
public class QfH5_SetShareWordEvent {
    private String tag;
    private String word;
    /**
     * Name of the page's script callback for this request; null under the no-argument constructor,
     * and nothing here confirms that the name exists.
     */
    private String jsCallbackName;

    public QfH5_SetShareWordEvent() {
    }

    public QfH5_SetShareWordEvent(String tag, String word, String jsCallbackName) {
        this.tag = tag;
        this.word = word;
        this.jsCallbackName = jsCallbackName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }
}
