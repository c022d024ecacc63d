/*
 * Holds just the transcode job id, which stays null until set.
 */
package com.cyrofen.base.entity;

/**
 * Answer to a video transcode request: the id of the transcode job.
 */
public class QiNiuCompressResult {
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
