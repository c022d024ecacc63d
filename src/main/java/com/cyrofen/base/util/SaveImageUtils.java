/*
 * saveImage starts a named background thread that runs save and asks the media scanner to index
 * the new file. It posts the outcome through the main-looper Handler, so listener methods always
 * run on the main thread. save picks the album folder and then handles the source by its form. A
 * data link is decoded in place, a web link is fetched with the app's OkHttp client, and any other
 * text is read as a local path. copy streams the bytes into the target file.
 */
package com.cyrofen.base.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.ApiClient;
import cn.telvozo.quadalio.R;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves a picture to the phone's album (Pictures/<app name>): from a web link, a local file or a
 * base64 data link. The work runs in the background; the listener is told on the main thread.
 */
public final class SaveImageUtils {

    /**
     * Created once on the main looper, and every listener callback goes through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface SaveImageListenerCallBack {
        void onSuccess(String path);

        void onError(String errorMessage);
    }

    private SaveImageUtils() {
    }

    public static void saveImage(final String source, final SaveImageListenerCallBack listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any IOException or RuntimeException from save or from the scan call ends in
                    // onError with one fixed message, so the cause is not passed on.
                    File saved = save(source);
                    final String path = saved.getAbsolutePath();
                    // The scan is started but not waited for, so the listener can hear of success
                    // before the album shows the picture.
                    MediaScannerConnection.scanFile(ActivityStack.getContext(), new String[]{path}, null, null);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(path);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("图片保存失败");
                        }
                    });
                }
            }
        }, "save-image").start();
    }

    private static File save(String source) throws IOException {
        // A null or empty source fails here, before any folder is created.
        if (source == null || source.length() == 0) {
            throw new IOException("no picture");
        }
        Context context = ActivityStack.getContext();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // mkdirs is tried only when the folder is missing. If the folder cannot be made, the save
        // fails.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("no album folder");
        }
        if (source.startsWith("data:image")) {
            int comma = source.indexOf(',');
            // The extension is the text after "data:image/" up to the first ';', or up to the
            // comma if there is no ';'. For example, "data:image/png;base64,..." gives "png".
            String type = source.substring("data:image/".length(), source.indexOf(';') > 0 ? source.indexOf(';') : comma);
            byte[] bytes = Base64.decode(source.substring(comma + 1), Base64.DEFAULT);
            // The file name uses the current time in milliseconds. "jpeg" is shortened to "jpg",
            // and other types are used as given.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + ("jpeg".equals(type) ? "jpg" : type));
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        }
        // For links and paths the extension is guessed from the text. Any ".gif" wins over ".png",
        // and anything else becomes ".jpg". For example, ".../a.png?x.gif" gives ".gif".
        String suffix = source.toLowerCase().contains(".gif") ? ".gif" : source.toLowerCase().contains(".png") ? ".png" : ".jpg";
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
        if (source.startsWith("http://") || source.startsWith("https://")) {
            Request request = new Request.Builder().url(source).build();
            // execute blocks this background thread, and try-with-resources closes the response
            // together with its body.
            try (Response response = ApiClient.getInstance().getOkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body fails the save with the status in the
                // message, such as "HTTP 404". No file is written in that case, because copy has
                // not run yet.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                copy(body.byteStream(), file);
            }
        } else {
            String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
            try (InputStream in = new FileInputStream(path)) {
                copy(in, file);
            }
        }
        return file;
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1. The output stream is closed here, and
            // the input stream by the caller's try block.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
