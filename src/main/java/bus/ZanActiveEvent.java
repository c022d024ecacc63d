package bus;

/**
 * A follow change made on a home page opened from the like list; the list updates the row at
 * position.
 */
public class ZanActiveEvent {
    public int position = -1;
    public int followStatus;
    public boolean fromZan;
    public int isBeFollowed;
    public int userListHowLong;
    public int userListWho;
}
