/*
 * Carries only the tag of the page that asked to reply, and the empty constructor leaves it null.
 */
package jsevents;

/**
 * Posted when the page asks to reply to the thread itself.
 */
public class ReplyThreadEvent {
    private String tag;

    public ReplyThreadEvent() {
    }

    public ReplyThreadEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
