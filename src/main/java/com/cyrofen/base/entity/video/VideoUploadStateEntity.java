/*
 * Mutable progress record for one outgoing video. The three-argument constructor fixes the id,
 * path and duration. The caller then moves state and the two progress values forward as each stage
 * reports. No setter checks a range, so values outside 0 to 1 or other states are stored as given.
 */
package com.cyrofen.base.entity.video;

/**
 * A video being sent: state 1 while it is compressed, 2 while it uploads; the progresses run from 0
 * to 1 and fileSize is in KB.
 */
public class VideoUploadStateEntity {
    /**
     * The id is assigned by the caller, and nothing here makes it unique.
     */
    private long id;
    private String path;
    private String duration;
    /**
     * Both constructors leave it at 0, which is neither the compress stage 1 nor the upload stage
     * 2, until the caller sets it.
     */
    private int state;
    private double compressProgress;
    private double uploadProgress;
    /**
     * A double, so a fractional size such as 1536.5 KB is kept whole.
     */
    private double fileSize;

    public VideoUploadStateEntity() {
    }

    /**
     * state, both progress values and fileSize stay at 0 until set.
     */
    public VideoUploadStateEntity(long id, String path, String duration) {
        this.id = id;
        this.path = path;
        this.duration = duration;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getCompressProgress() {
        return compressProgress;
    }

    public void setCompressProgress(double compressProgress) {
        this.compressProgress = compressProgress;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(double uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }
}
