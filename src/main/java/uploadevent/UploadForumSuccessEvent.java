/*
 * A mutable bean built empty and filled through setters; its ints stay 0 and its title stays null
 * until set. It extends BaseJsEvent, so it also carries whatever that base holds.
 */
package uploadevent;

import com.cyrofen.base.entity.event.BaseJsEvent;

/**
 * A thread started from a page was posted: gid is the new thread id, fid its forum.
 */
public class UploadForumSuccessEvent extends BaseJsEvent {
    private int gid;
    private int fid;
    private String title;

    public UploadForumSuccessEvent() {
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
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
