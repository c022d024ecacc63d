/*
 * Carries what the page passes when a floor's reward list is opened: the page tag, the floor's
 * pid, a display name and a type header. All are strings, kept as given with no checks.
 */
package jsevents;

/**
 * Posted when the page opens the reward list of a floor.
 */
public class RewardListEvent {
    private String tag;
    private String pid;
    private String displayName;
    private String typeHeader;

    /**
     * Every field stays null here until its setter runs.
     */
    public RewardListEvent() {
    }

    public RewardListEvent(String tag, String pid, String displayName, String typeHeader) {
        this.tag = tag;
        this.pid = pid;
        this.displayName = displayName;
        this.typeHeader = typeHeader;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTypeHeader() {
        return typeHeader;
    }

    public void setTypeHeader(String typeHeader) {
        this.typeHeader = typeHeader;
    }
}
