/*
 * An event holding one name string; getBakName and getRemarkName both return that same field.
 */
package remark;

/**
 * Posted after a remark (backup) name was set for a user.
 */
public class BakNameEvent {
    private String bakName;

    public BakNameEvent(String bakName) {
        this.bakName = bakName;
    }

    public String getBakName() {
        return bakName;
    }

    public String getRemarkName() {
        return bakName;
    }

    public void setBakName(String bakName) {
        this.bakName = bakName;
    }
}
