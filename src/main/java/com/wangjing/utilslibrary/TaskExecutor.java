/*
 * Holds one main-thread poster as the nested MainThread singleton.
 */
package com.wangjing.utilslibrary;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    /**
     * Runs work on the main thread.
     */
    public static final class MainThread {
        private static final MainThread INSTANCE = new MainThread();

        /**
         * Bound to the main looper when the class loads, so posts work from any thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private MainThread() {
        }

        public static MainThread getInstance() {
            return INSTANCE;
        }

        public void post(Runnable task) {
            // Handler's boolean result is dropped. The task is always queued, even when called on
            // the main thread.
            handler.post(task);
        }

        public void postDelayed(Runnable task, long delayMillis) {
            // The delay counts uptime, so time in deep sleep does not count.
            handler.postDelayed(task, delayMillis);
        }
    }
}
