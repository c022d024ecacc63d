/*
 * Adds a single token, an audio token and keyMode to the batch token holder; keyMode sits beside
 * the inherited keyType.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/**
 * Token answer for a single upload: token is the token of the kind asked for first, audioToken the
 * one for voice records, keyMode 1 means the client builds the object key.
 */
public class UploadTokenResult extends QiNiuUploadToken {
    public String token;
    public String audioToken;
    public int keyMode;
}
