/*
 * Plain holder of one batch's upload tokens, serving domain and key type, set field by field.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/**
 * Image and video tokens for a batch upload; keyType 1 means the client builds the object key.
 */
public class QiNiuUploadToken {
    public String imageToken;
    public String videoToken;
    public String domain;
    public int keyType;
}
