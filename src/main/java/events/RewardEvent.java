package events;

/**
 * Asks the open thread page whose cache key is the tag to jump to its reward section.
 */
public class RewardEvent {
    private final String tag;

    public RewardEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
