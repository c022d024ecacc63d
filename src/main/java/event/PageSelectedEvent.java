/*
 * Position is private, set by the constructor and has no setter, so it cannot change.
 */
package event;

/**
 * The page at position was selected in a tabbed list.
 */
public class PageSelectedEvent {
    private int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
