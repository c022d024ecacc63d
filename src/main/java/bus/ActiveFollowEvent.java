package bus;

/**
 * A follow change made on a home page opened from the 24-hour or total activity list; the list
 * updates the row at position.
 */
public class ActiveFollowEvent {
    public int position = -1;
    public boolean from24;
    public boolean fromTotal;
    public int followStatus;
    public int isBeFollowed;
    public int userListHowLong;
    public int userListWho;
}
