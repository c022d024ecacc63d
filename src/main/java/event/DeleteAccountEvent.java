/*
 * Immutable: the deleted account's uid is fixed at construction and has no setter.
 */
package event;

/**
 * Posted when a saved account (uid) has been deleted, so account lists drop it.
 */
public class DeleteAccountEvent {
    private final int uid;

    public DeleteAccountEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
