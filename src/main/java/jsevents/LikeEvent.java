/*
 * A mutable carrier for a like request with a tag and a callback name; the constructors and
 * setters store values without checks.
 */
package jsevents;

/**
 * Posted when the page asks to like or unlike the thread; tag is the page's cache key and
 * jsCallbackName the script function that gets the result.
 */
public class LikeEvent {
    private String tag;
    private String jsCallbackName;

    /**
     * Leaves both fields null for the setters to fill.
     */
    public LikeEvent() {
    }

    public LikeEvent(String tag, String jsCallbackName) {
        this.tag = tag;
        this.jsCallbackName = jsCallbackName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJsCallbackName() {
        return jsCallbackName;
    }

    public void setJsCallbackName(String jsCallbackName) {
        this.jsCallbackName = jsCallbackName;
    }
}
