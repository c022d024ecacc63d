/*
 * A mutable pair of a tag and a page number; the page is stored as given, with no range check.
 */
package jsevents;

/**
 * Posted when the page scrolls into another page of floors.
 */
public class PageChangeEvent {
    private String tag;
    private int page;

    /**
     * Leaves tag null and page 0 until the setters run.
     */
    public PageChangeEvent() {
    }

    public PageChangeEvent(String tag, int page) {
        this.tag = tag;
        this.page = page;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
