package bus;

/**
 * The follow state of uid changed (1 followed, 0 not). fromOtherPage is false when the page that
 * posts it made the change itself.
 */
public class FollowUpdateEvent {
    public String uid;
    public int status;
    public boolean fromOtherPage;

    public FollowUpdateEvent(String uid, int status, boolean fromOtherPage) {
        this.uid = uid;
        this.status = status;
        this.fromOtherPage = fromOtherPage;
    }

    public String getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFromOtherPage() {
        return fromOtherPage;
    }
}
