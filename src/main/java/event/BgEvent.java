/*
 * Immutable notice of a new home cover: index, url and success are fixed once by the constructor,
 * and url is stored as given, so it may be null.
 */
package event;

/**
 * Posted when the home page cover changed: index is the preset's number (0 for an own picture),
 * success is true when a preset was applied at once.
 */
public class BgEvent {

    private final int index;
    private final String url;
    private final boolean success;

    public BgEvent(int index, String url, boolean success) {
        this.index = index;
        this.url = url;
        this.success = success;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return success;
    }
}
