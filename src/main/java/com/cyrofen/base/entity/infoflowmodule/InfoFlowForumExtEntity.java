/*
 * Four flat fields with getters and setters; fid and isfavor are ints defaulting to 0, and name
 * and logo are strings defaulting to null.
 */
package com.cyrofen.base.entity.infoflowmodule;

/** The head forum of a forum page: id, name, logo and whether the user follows it (isfavor 1). */
public class InfoFlowForumExtEntity {
    private int fid;
    private String name;
    private String logo;
    /**
     * Only 1 means followed; flip it with setIsfavor after a follow change.
     */
    private int isfavor;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }
}
