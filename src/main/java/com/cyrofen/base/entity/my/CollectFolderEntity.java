/*
 * Holds one folder's id, name, item count and isDefault flag as a plain bean whose ints all read 0
 * until set.
 */
package com.cyrofen.base.entity.my;

/**
 * A favourites folder: its id, name, how many items it holds, and isDefault 1 for the default
 * folder.
 */
public class CollectFolderEntity {

    private int id;
    private String name;
    private int total;
    /**
     * Camel-case, unlike most keys in this package, so a name-based mapper looks for isDefault
     * rather than is_default.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
