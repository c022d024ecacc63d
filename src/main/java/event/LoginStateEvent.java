/*
 * The no-argument constructor leaves state at 0, so such an event reads as logged out unless
 * setState is called.
 */
package event;

/**
 * Posted when the login state changed; state 0 means logged out.
 */
public class LoginStateEvent {
    private int state;

    public LoginStateEvent() {
    }

    public LoginStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
