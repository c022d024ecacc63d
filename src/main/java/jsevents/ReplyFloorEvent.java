/*
 * Carries a page's request to reply to one floor: the page tag, the floor's pid, and the id, name
 * and label of the user being answered. The fields are filled either all at once through the full
 * constructor or one by one through the setters after the empty constructor.
 */
package jsevents;

/**
 * Posted when the page asks to reply to one floor.
 */
public class ReplyFloorEvent {
    private String tag;
    private String pid;
    private String userId;
    private String userName;
    private String userLabel;

    /**
     * Every field stays null here until its setter runs.
     */
    public ReplyFloorEvent() {
    }

    public ReplyFloorEvent(String tag, String pid, String userId, String userName, String userLabel) {
        this.tag = tag;
        this.pid = pid;
        this.userId = userId;
        this.userName = userName;
        this.userLabel = userLabel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }
}
