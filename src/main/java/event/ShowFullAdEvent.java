/*
 * Immutable: the ad type is fixed by the constructor and can only be read through getType.
 */
package event;

/**
 * Asks the screen on top to show the full-screen ad (type 0: the start ad on return from the
 * background).
 */
public class ShowFullAdEvent {
    private final int type;

    public ShowFullAdEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
