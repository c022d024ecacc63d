package channel;

/**
 * Asks the channel page whose tag this is to refresh (its tab was picked again).
 */
public class ChannelTagEvent {
    private String tag;

    public ChannelTagEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
