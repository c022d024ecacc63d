/*
 * A serializable picker item, built empty or with both values at once, and toggled later through
 * setChoose.
 */
package cn.telvozo.quadalio.entity.photo;

import java.io.Serializable;

/** A picture in the picker's preview: its local path and whether it is among the chosen ones. */
public class SelectImageEntity implements Serializable {
    private String path;
    /**
     * False after the no-argument constructor, so an item starts unchosen unless the two-argument
     * constructor says otherwise.
     */
    private boolean choose;

    public SelectImageEntity() {
    }

    public SelectImageEntity(String path, boolean choose) {
        this.path = path;
        this.choose = choose;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
