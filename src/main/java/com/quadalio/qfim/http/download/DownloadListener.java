/*
 * Receives a file download's start, its progress and its end, which is either the saved file path
 * or a failure message.
 */
package com.quadalio.qfim.http.download;

import androidx.annotation.NonNull;

/**
 * Hears a file download; every call comes on the main thread.
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param percentage 0 to 100
     */
    void onProgress(int percentage);

    void onSuccess(@NonNull String savePath);

    void onFailure(@NonNull String msg);
}
