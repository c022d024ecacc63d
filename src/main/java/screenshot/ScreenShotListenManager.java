/*
 * Watches the media store's images collection through a ContentObserver that runs on the main
 * thread. startListen records the start time and registers the observer. Each change makes
 * checkLatest read the newest image by date added. Its path goes to the listener only if the image
 * was added since listening began, differs from the last reported path and contains a keyword.
 * stopListen unregisters the observer, so a later startListen begins again with a new start time.
 * One shared instance holds this state.
 */
package screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new screenshots while listening, and tells the listener the path of
 * each new one (a new image whose path names a screenshot folder or file).
 */
public class ScreenShotListenManager {

    /**
     * Receives each new screenshot's file path on the main thread, because the observer's handler
     * uses the main looper and checkLatest runs directly from onChange.
     */
    public interface ShareCallback {
        void onShot(String imagePath);
    }

    /**
     * Each keyword is matched as a substring of the lower-cased path.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot", "截屏", "截图"};
    private static ScreenShotListenManager instance;

    private final Context context;
    private ShareCallback listener;
    private ContentObserver observer;
    private long startTime;
    private String lastPath;

    private ScreenShotListenManager(Context context) {
        // The application context is kept when there is one, so the long-lived instance does not
        // hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever they
     * pass.
     */
    public static synchronized ScreenShotListenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenShotListenManager(context);
        }
        return instance;
    }

    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second call while listening returns early, so the start time is not reset and no
        // second observer is registered.
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest(uri == null ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri);
            }
        };
        // With notifyForDescendants true, changes to single image rows under the collection uri
        // are delivered as well.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            // Clearing the field lets a later startListen register again.
            observer = null;
        }
    }

    private void checkLatest(Uri uri) {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the newest image in the first row, and only
            // that row is examined.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // Column indexes follow the order of columns: 0 is DATA and 1 is DATE_ADDED.
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds, so it is scaled to milliseconds before the comparison. The
            // one-second slack below covers the lost precision: with startTime 10,500 ms, an image
            // stored at second 10 becomes 10,000 ms, which is not below 9,500, so it still counts.
            long addedMs = cursor.getLong(1) * 1000L;
            // Only images taken since listening began, each reported once.
            if (path == null || addedMs < startTime - 1000L || path.equals(lastPath) || !isScreenshot(path)) {
                return;
            }
            // The path is remembered before the listener is told, so a repeated change for the
            // same image is dropped.
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed on every path, including early returns. Any exception from the
            // query is swallowed, so a failure only means no callback.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * For example, a path containing "/Pictures/Screenshots/" matches "screenshot" once
     * lower-cased.
     */
    private static boolean isScreenshot(String path) {
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
