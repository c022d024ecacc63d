/*
 * Names the file kinds a token can be asked for and the text each one sends; ZIP goes out as
 * attach.
 */
package com.quadalio.qfim.qiniu.uploadtoken;

/**
 * Kind of file a Qiniu upload token is asked for.
 */
public enum TokenMineType {
    IMG("image"),
    VIDEO("video"),
    ZIP("attach");

    private final String value;

    TokenMineType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
