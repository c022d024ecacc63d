/*
 * Tracks one picked file from selection through upload, keeping its local paths, media facts,
 * server results and progress in one mutable object. The setters only store values and notify
 * nobody, so the upload code must set uploadState or progress and then call the listener itself. A
 * video can also carry a coverImage with its own FileResponse. The four long time fields mark
 * upload start and success and transcode start and finish, so each duration is a difference of two
 * of them.
 */
package com.cyrofen.base.entity.photo;

import com.cyrofen.base.entity.common.FileResponse;

/**
 * One picked file (image type 1, video type 2) and its upload: local paths, stored key and response, sizes, timing and state (0 waiting, 1 uploading, 2 done, 3 failed).
 */
public class FileEntity implements java.io.Serializable {
    /**
     * Either path or fileUri may be null, and nothing here keeps them in step.
     */
    private String path;
    private String fileUri;
    /**
     * compressPath and cropPath stay null until something sets them; nothing here chooses which
     * path gets uploaded.
     */
    private String compressPath;
    private String cropPath;
    private String coverImage;
    /**
     * width, height, size and duration all default to 0 when unknown, so an aspect ratio such as
     * height / width must check for 0 first.
     */
    private int type;
    private int width;
    private int height;
    private long size;
    private long duration;
    /**
     * These four strings are kept exactly as handed in; this class never builds or checks them.
     */
    private String token;
    private String urlKey;
    private String pid;
    private String taskId;
    /**
     * All four switches default to false, so each behaviour they gate is off until it is set.
     */
    private boolean fromAttach;
    private boolean needOrignal;
    private boolean needQiNiuKey;
    private boolean needUploadVideoCover;
    /**
     * Each response is null until its own upload answers.
     */
    private FileResponse fileResponse;
    private FileResponse coverImageResponse;
    /**
     * The default 0 means a new entity reads as waiting without any call.
     */
    private int uploadState;
    /**
     * Setting progress does not call onProgressUpdate, and its scale is not fixed here.
     */
    private double progress;
    /**
     * Keeps its last value, since changing uploadState does not clear it.
     */
    private String errorMessage;
    /**
     * Timestamps default to 0. For example, a start of 1000 and a success of 4000 give 3000 in the
     * same unit, but a 0 in either field means that step was not recorded, so check before
     * subtracting.
     */
    private long uploadStartTime;
    private long uploadSuccessTime;
    private long startTranscodeTime;
    private long transcodeFinishTime;
    /**
     * transient, so Java serialization skips the listener; a copy read back from a stream has it
     * null until one is set again.
     */
    private transient UploadListener uploadListener;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean isFromAttach() {
        return fromAttach;
    }

    public void setFromAttach(boolean fromAttach) {
        this.fromAttach = fromAttach;
    }

    public boolean isNeedOrignal() {
        return needOrignal;
    }

    public void setNeedOrignal(boolean needOrignal) {
        this.needOrignal = needOrignal;
    }

    public boolean isNeedQiNiuKey() {
        return needQiNiuKey;
    }

    public void setNeedQiNiuKey(boolean needQiNiuKey) {
        this.needQiNiuKey = needQiNiuKey;
    }

    public boolean isNeedUploadVideoCover() {
        return needUploadVideoCover;
    }

    public void setNeedUploadVideoCover(boolean needUploadVideoCover) {
        this.needUploadVideoCover = needUploadVideoCover;
    }

    public FileResponse getFileResponse() {
        return fileResponse;
    }

    public void setFileResponse(FileResponse fileResponse) {
        this.fileResponse = fileResponse;
    }

    public FileResponse getCoverImageResponse() {
        return coverImageResponse;
    }

    public void setCoverImageResponse(FileResponse coverImageResponse) {
        this.coverImageResponse = coverImageResponse;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getUploadStartTime() {
        return uploadStartTime;
    }

    public void setUploadStartTime(long uploadStartTime) {
        this.uploadStartTime = uploadStartTime;
    }

    public long getUploadSuccessTime() {
        return uploadSuccessTime;
    }

    public void setUploadSuccessTime(long uploadSuccessTime) {
        this.uploadSuccessTime = uploadSuccessTime;
    }

    public long getStartTranscodeTime() {
        return startTranscodeTime;
    }

    public void setStartTranscodeTime(long startTranscodeTime) {
        this.startTranscodeTime = startTranscodeTime;
    }

    public long getTranscodeFinishTime() {
        return transcodeFinishTime;
    }

    public void setTranscodeFinishTime(long transcodeFinishTime) {
        this.transcodeFinishTime = transcodeFinishTime;
    }

    public UploadListener getUploadListener() {
        return uploadListener;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /** Hears state and progress changes of this file's upload. */
    public interface UploadListener {
        /**
         * Receives the entity itself, so the listener reads the new state, error and responses
         * from it.
         */
        void onUploadStateChange(FileEntity entity);

        /**
         * Receives only the number, so a listener shared by several files cannot tell from this
         * call alone whose progress it is.
         */
        void onProgressUpdate(double progress);
    }
}
