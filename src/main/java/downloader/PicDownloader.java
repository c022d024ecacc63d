/*
 * Downloads a file on a new thread per call, sharing one HTTP client. Bytes go to a ".part" file
 * that is renamed to the target only after the body has been fully read. All listener callbacks
 * are posted to the main thread in this order: onStart, rising progress, then either 100 and
 * onSuccess, or onFailure.
 */
package downloader;

import android.os.Handler;
import android.os.Looper;

import com.quadalio.qfim.http.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a picture to a given path, sending the given headers, and reports the progress in
 * percent on the main thread.
 */
public final class PicDownloader {

    /**
     * A single shared instance, so every download uses the same client and main-thread handler.
     */
    public static final PicDownloader INSTANCE = new PicDownloader();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every callback goes through this handler, so the listener always runs on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private PicDownloader() {
    }

    public void download(final String url, final String savePath, final Map<String, String> headers, final DownloadListener listener) {
        // Posted before the worker starts, so onStart is queued ahead of any progress or result.
        main.post(listener::onStart);
        // One new thread per call, with no queue or limit, so simultaneous downloads run in
        // parallel.
        new Thread(() -> {
            File target = new File(savePath);
            // Writing to a side file means the target path only appears once it is complete. A
            // failed download never leaves a partial file under the real name.
            File part = new File(savePath + ".part");
            try {
                File parent = target.getParentFile();
                if (parent != null) {
                    // The result is ignored. If the folder cannot be made, the failure shows up
                    // when the part file is opened, and that leads to onFailure.
                    parent.mkdirs();
                }
                Request.Builder request = new Request.Builder().url(url);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // Entries with a null key or value are skipped. header() replaces any
                        // earlier value with the same name.
                        if (header.getKey() != null && header.getValue() != null) {
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                }
                // try-with-resources closes the response, and with it the connection, on both
                // success and error.
                try (Response response = client.newCall(request.build()).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an exception whose text is, for
                    // example, "HTTP 404", which reaches onFailure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // This is -1 when the server sends no length, and the percent then stays 0
                    // until completion.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // 100 is only reported once the file is complete.
                            final int percent = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                            // Only changed values are posted, so a large file sends at most about
                            // 100 progress callbacks instead of one per buffer.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                main.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                }
                // The rename happens after the streams have closed, so the data is flushed. A
                // failed rename goes to the failure path, which deletes the part file and leaves
                // any existing target untouched.
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + savePath);
                }
                // Both calls run in one posted task, so onSuccess always comes directly after the
                // final 100.
                main.post(() -> {
                    listener.onProgress(100);
                    listener.onSuccess(savePath);
                });
            } catch (Exception e) {
                // Removes whatever was partly written. Errors that are not Exceptions are not
                // caught here and produce no callback.
                part.delete();
                // A null exception message is passed to onFailure as the text "null".
                final String message = String.valueOf(e.getMessage());
                main.post(() -> listener.onFailure(message));
            }
        }, "PicDownloader").start();
    }
}
