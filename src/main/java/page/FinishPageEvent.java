/*
 * A mutable event that carries the tag of the page to close and an int type; the empty constructor
 * leaves tag null and type 0.
 */
package page;

/**
 * Asks the page with this tag to close; type 1 opens the main tabs first.
 */
public class FinishPageEvent {
    private String tag;
    private int type;

    public FinishPageEvent() {
    }

    public FinishPageEvent(String tag, int type) {
        this.tag = tag;
        this.type = type;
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
}
