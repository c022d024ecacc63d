/*
 * One main-looper handler sits behind a singleton. Companion, ThreadPool.getInstance and
 * Poster.get all return that same object, so every path ends on the main thread.
 */
package com.wangjing.utilslibrary;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, now or after a delay. */
public final class ThreadUtils {

    private static final ThreadUtils INSTANCE = new ThreadUtils();
    /** Kept for callers written as ThreadUtils.Companion.getInstance(). */
    public static final ThreadUtils Companion = INSTANCE;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, before this call returns. From any other
        // thread it is queued behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Returns false when the message could not be queued, as when the looper is exiting.
        return mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Delayed tasks whose results touch views: they run on the main thread. */
    public static final class ThreadPool {
        private ThreadPool() {
        }

        public static ThreadUtils getInstance() {
            // There is no pool behind this; the returned object posts to the main thread.
            return INSTANCE;
        }
    }

    /** Posts to the main thread. */
    public static final class Poster {
        private Poster() {
        }

        public static ThreadUtils get() {
            return INSTANCE;
        }
    }
}
