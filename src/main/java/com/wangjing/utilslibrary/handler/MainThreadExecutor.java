/*
 * A singleton that queues tasks on the main thread.
 */
package com.wangjing.utilslibrary.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainThreadExecutor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    /**
     * Created with the class and bound to the main looper, so post works from any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        // Always queues, even when called from the main thread.
        handler.post(task);
    }
}
