/*
 * Carries a single int type, given at construction and replaceable through setType, and nothing
 * else.
 */
package userevent;

/**
 * Posted after the user's gender was saved.
 */
public class GenderChangedEvent {
    private int type;

    public GenderChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
