/*
 * A singleton that runs tasks on the main looper once a delay has passed.
 */
package com.wangjing.utilslibrary.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread after a delay.
 */
public final class UiExecutor {
    private static final UiExecutor INSTANCE = new UiExecutor();
    /**
     * Takes the main looper when the class loads, so calls from any thread end up on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiExecutor() {
    }

    public static UiExecutor getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // Deep sleep does not advance the delay, and the queueing result is not returned.
        handler.postDelayed(runnable, delayMillis);
    }
}
