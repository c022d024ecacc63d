/*
 * Bundles three upload tokens, the key mode and the serving domain in one constructor call. The
 * fields stay public, so callers can change them afterwards.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/**
 * Tokens handed to the picture selector for its uploads.
 */
public class UploadToken {
    public String imageToken;
    public String videoToken;
    public String attachToken;
    public int keyMode;
    public String domain;

    public UploadToken(String imageToken, String videoToken, String attachToken, int keyMode, String domain) {
        this.imageToken = imageToken;
        this.videoToken = videoToken;
        this.attachToken = attachToken;
        this.keyMode = keyMode;
        this.domain = domain;
    }
}
