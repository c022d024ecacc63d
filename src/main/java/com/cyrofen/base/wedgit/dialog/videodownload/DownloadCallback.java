/*
 * Implemented by callers of VideoDownloader.download. A cached file gets only progress and then
 * success. A network download gets start, then progress, then one of success, failure or cancel.
 */
package com.cyrofen.base.wedgit.dialog.videodownload;

import okhttp3.Call;

/**
 * Hears a video download. Progress comes from the download thread; start, success, failure and
 * cancel come on the main thread.
 */
public interface DownloadCallback {

    /**
     * Cancelling this Call ends a running download with onCancel instead of onDownloadFailure.
     */
    void onStartDownload(Call call);

    /**
     * @param fromNetwork true while bytes come from the network (false for a cached file)
     */
    void onDownloadProgress(long downloadedBytes, long totalBytes, boolean fromNetwork);

    void onDownloadSuccess(String path);

    void onDownloadFailure(String path);

    void onCancel();
}
