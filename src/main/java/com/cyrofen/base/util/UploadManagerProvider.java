/*
 * Gives callers the Qiniu UploadManager held by QiNiuUploader's static uploadManager, through one
 * shared instance, so all uploads use that one manager.
 */
package com.cyrofen.base.util;

import com.qiniu.android.storage.UploadManager;
import com.quadalio.qfim.qiniu.uploadtoken.QiNiuUploader;

/**
 * Hands out the app's one Qiniu UploadManager (kept by QiNiuUploader).
 */
public final class UploadManagerProvider {

    private static final UploadManagerProvider INSTANCE = new UploadManagerProvider();

    private UploadManagerProvider() {
    }

    public static UploadManagerProvider getInstance() {
        return INSTANCE;
    }

    public UploadManager getUploadManager() {
        // Read again on each call, so callers always get whatever getManager returns at that
        // moment.
        return QiNiuUploader.uploadManager.getManager();
    }
}
