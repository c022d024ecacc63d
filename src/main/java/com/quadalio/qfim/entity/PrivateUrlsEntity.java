/*
 * Holds the uploaded private-space files from the server's reply; urls stays null when the reply
 * has no such field.
 */
package com.quadalio.qfim.entity;

import java.util.List;

/**
 * The server's answer for files in the private space: the uploaded files with signed urls.
 */
public class PrivateUrlsEntity {
    private List<QiNiuMediaInfoEntity> urls;

    public List<QiNiuMediaInfoEntity> getUrls() {
        return urls;
    }

    public void setUrls(List<QiNiuMediaInfoEntity> urls) {
        this.urls = urls;
    }
}
