/*
 * Scan result passed on as a BaseJsEvent: the tag and function name go through the base class
 * setters, and only content is stored here.
 */
package webevent;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * Result of a scan started from a page; content is the decoded text.
 */
public class CaptureResultEvent extends BaseJsEvent {
    private String content;

    /**
     * Leaves content null.
     */
    public CaptureResultEvent() {
    }

    public CaptureResultEvent(String tag, String content, String functionName) {
        setTag(tag);
        this.content = content;
        setFunctionName(functionName);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
