/*
 * Carries a single int type, set by the constructor and replaceable through setType, and no other
 * data.
 */
package userevent;

/**
 * Posted after the user's phone number was bound or changed.
 */
public class PhoneChangedEvent {
    private int type;

    public PhoneChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
