/*
 * download checks the cache first and answers at once from a non-empty file. Otherwise it runs one
 * OkHttp call on a new thread and streams the body into a temporary .part file, which is renamed
 * into place only when complete, so a half-written file is never taken as cached. Start, success,
 * failure and cancel are posted to the main thread through one Handler. Progress is called
 * directly on the thread doing the work.
 */
package com.cyrofen.base.wedgit.dialog.videodownload;

import android.os.Handler;
import android.os.Looper;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import naming.UrlNameUtils;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads videos into the cache folder "video_download", one file per address, so a video
 * already fetched plays from the cache.
 */
public final class VideoDownloader {

    /**
     * Created eagerly, and its single OkHttpClient is shared by all downloads.
     */
    private static final VideoDownloader INSTANCE = new VideoDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private VideoDownloader() {
    }

    public static VideoDownloader getInstance() {
        return INSTANCE;
    }

    public void download(final String url, final DownloadCallback callback) {
        File folder = new File(ActivityStack.getContext().getCacheDir(), "video_download");
        // The name comes from UrlNameUtils, so the same address always maps to the same cache
        // file.
        final File target = new File(folder, UrlNameUtils.toFileName(url) + ".mp4");
        // A zero-length file is treated as missing and downloaded again.
        if (target.exists() && target.length() > 0) {
            // Called on the caller's thread, unlike the success callback, which is posted.
            callback.onDownloadProgress(target.length(), target.length(), false);
            main.post(() -> callback.onDownloadSuccess(target.getPath()));
            return;
        }
        folder.mkdirs();
        // Created before the thread so that onStartDownload can hand it out for cancelling.
        final Call call = client.newCall(new Request.Builder().url(url).build());
        main.post(() -> callback.onStartDownload(call));
        new Thread(() -> {
            // The thread id in the name keeps two downloads of the same address from writing into
            // one .part file.
            File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx answer or a missing body is sent to the catch block as a failure.
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength() is -1 when the length is unknown.
                long total = body.contentLength();
                long done = 0;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // With an unknown total, done is passed as the total, so a listener
                        // computing a percentage sees 100 on every call.
                        callback.onDownloadProgress(done, total > 0 ? total : done, true);
                    }
                }
                // A failed rename counts as a failure, and the .part file is deleted in the catch
                // block.
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                main.post(() -> callback.onDownloadSuccess(target.getPath()));
            } catch (IOException e) {
                // The partial file is removed on every IOException.
                part.delete();
                // A cancelled call also surfaces as an IOException, and isCanceled tells cancel
                // apart from failure.
                if (call.isCanceled()) {
                    main.post(callback::onCancel);
                } else {
                    main.post(() -> callback.onDownloadFailure(target.getPath()));
                }
            }
        }, "VideoDownloader").start();
    }
}
