/*
 * Mutable holder of a scan result: a tag, the content that was read and the name of the page
 * callback to answer. Every field stays null until it is set.
 */
package webevent;

/**
 * Result of a scan a page asked for: content is what was read.
 */
public class CaptureEvent {
    private String tag;
    private String content;
    private String callbackName;

    public CaptureEvent() {
    }

    public CaptureEvent(String tag, String content, String callbackName) {
        this.tag = tag;
        this.content = content;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallbackName() {
        return callbackName;
    }

    /**
     * Alias of getCallbackName; it reads the same field, so both names always agree.
     */
    public String getFunctionName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }
}
