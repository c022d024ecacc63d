/*
 * A mutable event that extends BaseJsEvent with four string fields, set through setters after the
 * empty constructor. All four stay null until they are set.
 */
package replyevent;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * The page asks for a forum reply box; the reply is sent to requestUrl with additionalParams.
 */
public class ReplyRequestEvent extends BaseJsEvent {
    /**
     * Kept as raw text and sent with the reply; nothing here parses it.
     */
    private String additionalParams;
    private String requestUrl;
    /**
     * Stores only the callback's name; the handler of the event calls it.
     */
    private String jsCallbackName;
    /**
     * Stored as one string; nothing here interprets it.
     */
    private String anonymousConfig;

    public ReplyRequestEvent() {
    }

    public String getAdditionalParams() {
        return additionalParams;
    }

    public void setAdditionalParams(String additionalParams) {
        this.additionalParams = additionalParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }

    public String getAnonymousConfig() {
        return anonymousConfig;
    }

    public void setAnonymousConfig(String anonymousConfig) {
        this.anonymousConfig = anonymousConfig;
    }
}
