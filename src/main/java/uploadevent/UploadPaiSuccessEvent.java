/*
 * Holds a single id; getId, getSid and getPaiId all return that same field, so every caller sees
 * one value.
 */
package uploadevent;

/**
 * Posted when a local-circle post was published; id is the new post's id.
 */
public class UploadPaiSuccessEvent {
    private int id;

    public UploadPaiSuccessEvent() {
    }

    public UploadPaiSuccessEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getSid() {
        return id;
    }

    public int getPaiId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
