/*
 * Resolves a picture path to a local file path. Local paths are handed back directly, while web
 * addresses are downloaded once into the app cache on a background thread and reused afterwards.
 * Every answer is posted to the main thread, so the listener always runs there and never
 * synchronously.
 */
package router;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyrofen.base.business.newforum.GetDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import naming.UrlNameUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a picture the app itself holds (for the picture selector's in-app choice).
 */
public final class ForumDataLoader {

    private ForumDataLoader() {
    }

    public static final class Loader {

        /**
         * One client is shared by every load.
         */
        private static final OkHttpClient CLIENT = new OkHttpClient();

        private Loader() {
        }

        /**
         * Hands the local path of the picture to the listener on the main thread: a local path as
         * it is, a web address after downloading it into the cache (a failed download shows a
         * toast and calls nothing).
         */
        public static void load(final Activity activity, final String dataPath, final GetDataListener<String> listener) {
            final Handler main = new Handler(Looper.getMainLooper());
            if (!dataPath.startsWith("http://") && !dataPath.startsWith("https://")) {
                main.post(() -> listener.getData(dataPath.startsWith("file://") ? dataPath.substring(7) : dataPath));
                return;
            }
            // The cache name comes only from the address, so the same address always maps to the
            // same file.
            final File target = new File(activity.getCacheDir(), "forum_data" + File.separator + UrlNameUtils.toFileName(dataPath));
            new Thread(() -> {
                try {
                    // An existing cached file skips the download entirely.
                    if (!target.exists()) {
                        File parent = target.getParentFile();
                        if (parent != null) {
                            parent.mkdirs();
                        }
                        // Downloading into a temporary file in the same folder means a partial
                        // download never appears under the target's name.
                        File tmp = File.createTempFile("download", ".tmp", parent);
                        try (Response response = CLIENT.newCall(new Request.Builder().url(dataPath).build()).execute()) {
                            if (!response.isSuccessful() || response.body() == null) {
                                throw new java.io.IOException("HTTP " + response.code());
                            }
                            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, n);
                                }
                            }
                            // A failed rename is still accepted when the target exists, for
                            // example when another load finished first.
                            if (!tmp.renameTo(target) && !target.exists()) {
                                throw new java.io.IOException("rename failed");
                            }
                        } finally {
                            // This runs on every path; after a successful rename the temporary
                            // file is already gone.
                            tmp.delete();
                        }
                    }
                    main.post(() -> listener.getData(target.getPath()));
                } catch (Exception e) {
                    // Removing the target makes the next load retry the download, and the listener
                    // is not called.
                    target.delete();
                    main.post(() -> Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show());
                }
            }, "ForumDataLoader").start();
        }
    }
}
