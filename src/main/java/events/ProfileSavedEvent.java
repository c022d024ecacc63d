/*
 * Carries one int type, set by the constructor and open to change through setType.
 */
package events;

/**
 * Posted after the dating profile was saved.
 */
public class ProfileSavedEvent {
    private int type;

    public ProfileSavedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
