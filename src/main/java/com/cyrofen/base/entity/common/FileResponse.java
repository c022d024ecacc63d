/*
 * Public fields set and read directly; size is a String while w and h are ints that default to 0.
 */
package com.cyrofen.base.entity.common;

/**
 * What the file storage answered for one upload: stored name, host, sizes and extra links.
 */
public class FileResponse implements java.io.Serializable {
    public String name;
    public String host;
    public int w;
    public int h;
    public String hash;
    public String size;
    public String poster;
    public String thumbnail;
}
