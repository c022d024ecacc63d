/*
 * Nests one main-thread poster, Executor, as a singleton.
 */
package com.wangjing.utilslibrary;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers.
 */
public final class ThreadManager {

    private ThreadManager() {
    }

    /**
     * Runs work on the main thread.
     */
    public static final class Executor {
        private static final Executor INSTANCE = new Executor();

        /**
         * The main looper is taken when the class loads, so callers on any thread post to the UI
         * thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private Executor() {
        }

        public static Executor getInstance() {
            return INSTANCE;
        }

        public void post(Runnable task) {
            // Always queues, even from the main thread, so the task runs after the current
            // message.
            handler.post(task);
        }

        public void postDelayed(Runnable task, long delayMillis) {
            // The delay is measured in uptime, which deep sleep does not advance.
            handler.postDelayed(task, delayMillis);
        }
    }
}
