/*
 * A mutable event bean of a page tag and three ints (count, type, status), filled either through
 * the four-argument constructor or the setters. The empty constructor leaves tag null and all
 * three ints 0. Nothing here checks their ranges.
 */
package redpacket;

/**
 * The bottom red packet values a page reports for the next thread request.
 */
public class BottomRedPacketEvent {
    private String tag;
    private int count;
    private int type;
    private int status;

    public BottomRedPacketEvent() {
    }

    public BottomRedPacketEvent(String tag, int count, int type, int status) {
        this.tag = tag;
        this.count = count;
        this.type = type;
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
