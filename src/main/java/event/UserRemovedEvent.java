/*
 * Carries the uid in a public, non-final field set by the constructor.
 */
package event;

/**
 * Posted when a saved account is deleted from the login screen's account list; uid is that
 * account's user id.
 */
public class UserRemovedEvent {
    public int uid;

    public UserRemovedEvent(int uid) {
        this.uid = uid;
    }
}
