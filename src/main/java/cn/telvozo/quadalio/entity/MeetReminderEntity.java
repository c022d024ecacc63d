/*
 * A single int flag read and written through its getter and setter; it stays 0 until set.
 */
package cn.telvozo.quadalio.entity;

/**
 * The online reminder for a user after a toggle: enable 1 means the viewer is told when they come online.
 */
public class MeetReminderEntity {
    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
