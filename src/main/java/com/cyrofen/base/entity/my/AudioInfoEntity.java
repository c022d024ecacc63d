/*
 * Holds one voice clip record (id, url, text, attach_time, status, is_delete) as a Serializable
 * bean; EditInfoEntity keeps one in its audio field and serializes it along with the profile.
 */
package com.cyrofen.base.entity.my;

/**
 * The voice introduction of a dating profile.
 */
public class AudioInfoEntity implements java.io.Serializable {
    private int id;
    private String url;
    private String txt;
    /**
     * attach_time, status and is_delete are ints that read 0 when absent; this class defines
     * neither their units nor their codes.
     */
    private int attach_time;
    private int status;
    private int is_delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getAttach_time() {
        return attach_time;
    }

    public void setAttach_time(int attach_time) {
        this.attach_time = attach_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }
}
