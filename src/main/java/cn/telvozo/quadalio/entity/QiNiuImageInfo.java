/*
 * Public fields with no methods; each stays zero or null until filled.
 */
package cn.telvozo.quadalio.entity;

/**
 * Qiniu's "?imageInfo" answer for a picture: its size in bytes, its format and dimensions.
 */
public class QiNiuImageInfo {
    public long size;
    public String format;
    public int width;
    public int height;
}
