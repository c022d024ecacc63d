/*
 * A plain event with three public fields; after the empty constructor, tag and data are null and
 * type is 0 until the caller fills them.
 */
package adevent;

/**
 * The result of an ad shown for a page: tag is the page's cache key, type the ad result type and
 * data the result sent back to the page.
 */
public class AdEvent {
    public String tag;
    public int type;
    public String data;

    public AdEvent() {
    }

    public AdEvent(String tag, int type, String data) {
        this.tag = tag;
        this.type = type;
        this.data = data;
    }
}
