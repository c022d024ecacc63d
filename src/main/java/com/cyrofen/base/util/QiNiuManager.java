/*
 * A singleton accessor that keeps no state of its own. getUploadManager reads
 * QiNiuUploader.uploadManager on every call, so it returns whatever manager that holder has at
 * that moment.
 */
package com.cyrofen.base.util;

import com.qiniu.android.storage.UploadManager;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploader;

/**
 * Hands out the app's one Qiniu UploadManager (kept by QiNiuUploader).
 */
public final class QiNiuManager {

    private static final QiNiuManager INSTANCE = new QiNiuManager();

    private QiNiuManager() {
    }

    public static QiNiuManager getInstance() {
        return INSTANCE;
    }

    public UploadManager getUploadManager() {
        return QiNiuUploader.uploadManager.getManager();
    }
}
