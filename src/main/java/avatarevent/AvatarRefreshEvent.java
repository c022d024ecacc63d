package avatarevent;

/**
 * A user's avatar changed; screens showing that user reload the picture.
 */
public class AvatarRefreshEvent {
    private String avatar;
    private int uid;

    public AvatarRefreshEvent() {
    }

    public AvatarRefreshEvent(String avatar, int uid) {
        this.avatar = avatar;
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
