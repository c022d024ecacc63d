/*
 * A mutable event bean with five string fields, set one by one through setters after the empty
 * constructor. Every field stays null until it is set.
 */
package reply;

/**
 * Posted when the page opens a reply box of its own: the body holds the reply config, the
 * reply goes to requestUrl with additionalParams, and jsCallbackName gets the result.
 */
public class JsReplyEvent {
    /**
     * Identifies which page posted the event, so receivers can ignore events from other pages.
     */
    private String tag;
    private String body;
    private String requestUrl;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String additionalParams;
    /**
     * Only the function's name is stored; calling it is up to whoever handles the event.
     */
    private String jsCallbackName;

    public JsReplyEvent() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(String additionalParams) {
        this.additionalParams = additionalParams;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }
}
