/*
 * A mutable carrier for a follow request: a tag, the requested status, and the name of the script
 * function that gets the answer. The values are stored without checks.
 */
package jsevents;

/**
 * Posted when the page asks to follow (followStatus 0) or unfollow (1) the author.
 */
public class FollowEvent {
    private String tag;
    private int followStatus;
    private String callbackName;

    public FollowEvent() {
    }

    public FollowEvent(String tag, int followStatus, String callbackName) {
        this.tag = tag;
        // followStatus is kept as given; nothing limits it to 0 or 1.
        this.followStatus = followStatus;
        this.callbackName = callbackName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }
}
