/*
 * Holds the options of an upload request as a Serializable bean; every field starts at the Java
 * default except compressOption, which starts at 80.
 */
package com.cyrofen.base.entity.js;

import java.io.Serializable;

/**
 * Options a web page sends with an upload request: how many files, their type (0 images, 1
 * videos), whether the camera is offered, and the image compression quality.
 */
public class JsUploadOptions implements Serializable {
    /**
     * Reads 0 until set, and nothing here bounds it.
     */
    private int uploadNum;
    private int uploadType;
    private boolean showCamera;
    /**
     * Unlike the other fields it starts at 80 rather than 0, and the setter takes any int with no
     * range check.
     */
    private int compressOption = 80;

    public int getUploadNum() {
        return uploadNum;
    }

    public void setUploadNum(int uploadNum) {
        this.uploadNum = uploadNum;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getCompressOption() {
        return compressOption;
    }

    public void setCompressOption(int compressOption) {
        this.compressOption = compressOption;
    }
}
