/*
 * Holds one status number in a public field, so any code holding the event can overwrite it.
 */
package event;

/**
 * The face-auth status changed (-1 none, 0 in review, 1 passed, 4 forbidden, other failed).
 */
public class FaceAuthChangedEvent {
    public int status;

    public FaceAuthChangedEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
