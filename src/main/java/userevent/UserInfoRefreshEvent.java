/*
 * Carries a single int type, given at construction and replaceable through setType, and nothing
 * else.
 */
package userevent;

/**
 * Tells profile screens to reload the user's data.
 */
public class UserInfoRefreshEvent {
    private int type;

    public UserInfoRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
