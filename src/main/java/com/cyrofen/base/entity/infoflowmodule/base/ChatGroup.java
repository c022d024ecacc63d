/*
 * Holds one chat group as a Serializable bean: a numeric gid, a separate string im_group_id, name,
 * cover, description and the is_max flag, so a whole instance can be written out with Java
 * serialization.
 */
package com.cyrofen.base.entity.infoflowmodule.base;

import java.io.Serializable;

/**
 * A chat group shown on a page; is_max 1 means the group is full.
 */
public class ChatGroup implements Serializable {
    private int gid;
    private String im_group_id;
    private String name;
    private String cover;
    private String desc;
    /**
     * A plain int that reads 0 when never set; nothing here limits it to 0 or 1.
     */
    private int is_max;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getIm_group_id() {
        return im_group_id;
    }

    public void setIm_group_id(String im_group_id) {
        this.im_group_id = im_group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_max() {
        return is_max;
    }

    public void setIs_max(int is_max) {
        this.is_max = is_max;
    }
}
