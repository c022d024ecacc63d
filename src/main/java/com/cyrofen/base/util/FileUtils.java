/*
 * Downloads a URL to disk through the shared OkHttp client, and also clears folders recursively.
 * Both public downloadFile overloads wrap their callback in the private Result interface and call
 * download. download shows the optional dialog, builds the request, resolves the target file and
 * enqueues the call. Every outcome, including a malformed URL, passes through finish. finish posts
 * to the main thread, closes the dialog, and picks done or failed by whether a path was produced.
 */
package com.cyrofen.base.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.dialog.DialogFactory;
import app.network.ApiClient;
import callback.DownloadCallback;
import callback.FileCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File helpers: downloads over the app's HTTP client, and clearing folders.
 *
 * A download's target is a file path (mode 0) or a folder that takes the file under the name the
 * link ends with (mode 1). The callback gets the saved file's path, on the main thread. With
 * showProgress a waiting dialog covers the screen while it runs.
 */
public final class FileUtils {

    /**
     * Mode values for download; any value other than TARGET_FOLDER is treated as a file path.
     */
    public static final int TARGET_FILE = 0;
    public static final int TARGET_FOLDER = 1;

    /**
     * Main-looper handler, so callbacks and dialog dismissal run on the UI thread even though
     * OkHttp calls back on its own threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileUtils() {
    }

    public static void downloadFile(Context context, boolean showProgress, String url, int mode, String target,
                                    final DownloadCallback<String> callback) {
        // Wraps DownloadCallback: success goes to onResponse, failure to onError.
        download(context, showProgress, url, mode, target, new Result() {
            @Override
            public void done(String path) {
                callback.onResponse(path);
            }

            @Override
            public void failed(Request request, Exception e, int code) {
                callback.onError(request, e, code);
            }
        });
    }

    public static void downloadFile(Context context, boolean showProgress, String url, int mode, String target,
                                    final FileCallback<String> callback) {
        // Wraps FileCallback the same way, except that success goes to onSuccess.
        download(context, showProgress, url, mode, target, new Result() {
            @Override
            public void done(String path) {
                callback.onSuccess(path);
            }

            @Override
            public void failed(Request request, Exception e, int code) {
                callback.onError(request, e, code);
            }
        });
    }

    /**
     * One shape for both callback types, so download and finish need not know which one the caller
     * used.
     */
    private interface Result {
        void done(String path);

        void failed(Request request, Exception e, int code);
    }

    private static void download(Context context, boolean showProgress, String url, int mode, String target, final Result result) {
        // A dialog needs an Activity window, so a non-Activity context skips it even when
        // showProgress is true.
        final ProgressDialog dialog = showProgress && context instanceof Activity ? DialogFactory.createProgressDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }
        final Request request;
        try {
            // OkHttp rejects a null, malformed or non-http(s) URL with a RuntimeException. That
            // failure is reported with a null request and code -1, and no call is made.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            finish(dialog, result, null, null, e, -1);
            return;
        }
        final File file;
        if (mode == TARGET_FOLDER) {
            String name = Uri.parse(url).getLastPathSegment();
            // A link ending in files/a.apk saves as target/a.apk. With no last path segment, for
            // example a bare host, the name becomes download_ followed by the current
            // milliseconds.
            file = new File(target, name == null || name.length() == 0 ? "download_" + System.currentTimeMillis() : name);
        } else {
            file = new File(target);
        }
        ApiClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures carry code -1, the same code as the malformed-URL case.
                finish(dialog, result, null, request, e, -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx answer or a missing body fails with an IOException naming the status,
                // for example HTTP 404, and passes that status as the code.
                if (!response.isSuccessful() || body == null) {
                    finish(dialog, result, null, request, new IOException("HTTP " + response.code()), response.code());
                    response.close();
                    return;
                }
                File parent = file.getParentFile();
                if (parent != null) {
                    // Parent folders are made first; if that fails, the error surfaces as an
                    // IOException when the output stream opens.
                    parent.mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    // Copies in 8 KB chunks until read returns -1, so a large file is never held
                    // whole in memory.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // A partial file is deleted on a read or write error, so a truncated file is
                    // not left behind.
                    file.delete();
                    finish(dialog, result, null, request, e, response.code());
                    return;
                } finally {
                    // The response is closed on every path out of the copy, which releases the
                    // connection.
                    response.close();
                }
                // Success passes the absolute path. Its non-null value is what makes finish call
                // done.
                finish(dialog, result, file.getAbsolutePath(), request, null, response.code());
            }
        });
    }

    private static void finish(final ProgressDialog dialog, final Result result, final String path,
                               final Request request, final Exception error, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // isShowing avoids dismissing a dialog that is no longer on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A null path means failure, so success must always supply a path and failure must
                // not.
                if (path != null) {
                    result.done(path);
                } else {
                    result.failed(request, error, code);
                }
            }
        });
    }

    /** Deletes everything inside the folder (the folder stays). */
    public static void clearDirectory(String dirPath) {
        if (dirPath == null) {
            return;
        }
        // listFiles returns null for a missing path or a non-folder, which ends the call quietly.
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Sub-folders are emptied first, because File.delete only removes empty folders.
                clearDirectory(child.getAbsolutePath());
            }
            child.delete();
        }
    }

    /**
     * Same as clearDirectory.
     */
    public static void clearFolder(String dirPath) {
        clearDirectory(dirPath);
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        // Returns true at once when the folder already exists; mkdirs alone would return false in
        // that case.
        return dir.isDirectory() || dir.mkdirs();
    }
}
