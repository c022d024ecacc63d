/*
 * Carries only an int type, fixed by the constructor and changeable later through setType.
 */
package event;

/**
 * Posted after the user's avatar (or the logged-in account behind it) changed.
 */
public class AvatarUpdatedEvent {
    private int type;

    public AvatarUpdatedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
