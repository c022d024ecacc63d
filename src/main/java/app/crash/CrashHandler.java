/*
 * init installs this as the default uncaught-exception handler and remembers whichever handler was
 * there before. On a crash, saveLog writes the thread name and stack trace into a new file named
 * by time, and then the earlier handler runs. uploadLog later reads the files on a background
 * thread, posts each one through the shared OkHttp client, and deletes only those the server
 * accepted. init sets logDir, so before init nothing is saved and an upload happens only with
 * force.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.network.ApiClient;
import cn.telvozo.quadalio.base.retrofit.IpHostManager;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Writes each uncaught exception to a log file (crash/ in the app's files folder) before the
 * system's handler ends the app; uploadLog sends the saved logs to the server.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private File logDir;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logDir = new File(context.getFilesDir(), "crash");
        // Prevents a second init from storing this as previous, which would make uncaughtException
        // call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveLog(thread, throwable);
        // With no earlier handler, nothing more is done here after the save.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void saveLog(Thread thread, Throwable throwable) {
        // If there is no directory and none can be made, the crash is not written and nothing is
        // thrown from the handler.
        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
            return;
        }
        StringWriter text = new StringWriter();
        text.append("thread: ").append(thread.getName()).append('\n');
        throwable.printStackTrace(new PrintWriter(text));
        // Names carry the time down to milliseconds, and Locale.US keeps the digits ASCII, so two
        // crashes in the same second still get separate files.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".log";
        try (FileOutputStream out = new FileOutputStream(new File(logDir, name))) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "cannot write crash log", e);
        }
    }

    /**
     * Sends each saved log to the server (POST log/upload, JSON {name, log}) on a worker thread and
     * deletes the ones it took. With force the upload runs even when no crash was logged (an empty
     * report tells the server the app is alive).
     */
    public void uploadLog(final boolean force) {
        // Listed on the caller's thread, so a log written after this call waits for the next
        // upload.
        final File[] files = logDir == null ? null : logDir.listFiles();
        if ((files == null || files.length == 0) && !force) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With force and no files, one empty name/log pair is posted and nothing is
                // deleted.
                if (files == null || files.length == 0) {
                    post("", "");
                    return;
                }
                for (File file : files) {
                    try {
                        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
                        // A failed or rejected post keeps the file for a later upload.
                        if (post(file.getName(), new String(bytes, StandardCharsets.UTF_8))) {
                            file.delete();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "cannot read crash log " + file, e);
                    }
                }
            }
        }, "CrashLogUpload").start();
    }

    private boolean post(String name, String log) {
        Map<String, String> body = new HashMap<>();
        body.put("name", name);
        body.put("log", log);
        // The path is appended directly to the host string from IpHostManager.
        Request request = new Request.Builder()
                .url(IpHostManager.INSTANCE.getHostOrIp() + "log/upload")
                .post(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONString(body)))
                .build();
        // The blocking execute runs only on the upload thread; try-with-resources closes the
        // response.
        try (Response response = ApiClient.getInstance().getOkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "crash log upload failed", e);
            // Network errors count as a failed upload, so the file stays.
            return false;
        }
    }
}
