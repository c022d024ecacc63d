package channelevent;

/**
 * A channel was unlocked; channels whose auth entity has this tag load again.
 */
public class ChannelAuthEvent {
    public String tag;

    public ChannelAuthEvent() {
    }

    public ChannelAuthEvent(String tag) {
        this.tag = tag;
    }
}
