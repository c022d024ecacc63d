/*
 * A mutable bean that names a published thread by tid, its forum fid and its title; build it with
 * all three, or create it empty and fill it through setters, where unset ints stay 0.
 */
package uploadevent;

/**
 * Posted when a forum thread was published.
 */
public class UploadPublishForumSuccessEvent {
    private int tid;
    private int fid;
    private String title;

    public UploadPublishForumSuccessEvent() {
    }

    public UploadPublishForumSuccessEvent(int tid, int fid, String title) {
        this.tid = tid;
        this.fid = fid;
        this.title = title;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
