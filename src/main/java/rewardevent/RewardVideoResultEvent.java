/*
 * A plain event with three public fields that receivers read directly; the empty constructor
 * leaves them null, 0 and null.
 */
package rewardevent;

/**
 * Result of a rewarded-video ad shown for an embedded web tab (tag = the tab's tag).
 */
public class RewardVideoResultEvent {
    public String tag;
    public int status;
    public String data;

    public RewardVideoResultEvent() {
    }

    public RewardVideoResultEvent(String tag, int status, String data) {
        this.tag = tag;
        this.status = status;
        this.data = data;
    }
}
