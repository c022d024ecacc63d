/*
 * A mutable carrier for a quick reply request: a tag, the target user id and the floor id, all
 * kept as strings without checks.
 */
package jsevents;

/**
 * Posted when the page opens the quick reply to a floor (pid) of a user (targetId).
 */
public class QuickReplyEvent {
    private String tag;
    private String targetId;
    private String pid;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public QuickReplyEvent() {
    }

    public QuickReplyEvent(String tag, String targetId, String pid) {
        this.tag = tag;
        this.targetId = targetId;
        this.pid = pid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
