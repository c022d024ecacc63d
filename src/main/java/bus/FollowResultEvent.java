package bus;

/**
 * The result of a follow (status 1) or unfollow (status 0) of userId.
 */
public class FollowResultEvent {
    private int userId;
    private int status;

    public FollowResultEvent(int userId, int status) {
        this.userId = userId;
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
