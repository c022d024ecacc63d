/*
 * The same lookup as QiNiuManager under other names. getUploader reads QiNiuUploader.uploadManager
 * on every call, so both accessors go through one holder and this class stores nothing.
 */
package com.cyrofen.base.util;

import com.qiniu.android.storage.UploadManager;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploader;

/**
 * Hands out the app's one Qiniu UploadManager (kept by QiNiuUploader).
 */
public final class QiniuUploadHelper {

    private static final QiniuUploadHelper INSTANCE = new QiniuUploadHelper();

    private QiniuUploadHelper() {
    }

    public static QiniuUploadHelper getInstance() {
        return INSTANCE;
    }

    public UploadManager getUploader() {
        return QiNiuUploader.uploadManager.getManager();
    }
}
