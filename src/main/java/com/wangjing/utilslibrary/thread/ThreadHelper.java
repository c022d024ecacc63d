/*
 * A singleton that schedules tasks on the main looper after a delay.
 */
package com.wangjing.utilslibrary.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread after a delay.
 */
public final class ThreadHelper {
    private static final ThreadHelper INSTANCE = new ThreadHelper();
    /**
     * Bound to the main looper when the class loads, whichever thread triggers the loading.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static ThreadHelper getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        // The delay is counted in uptime, and Handler's boolean result is dropped.
        handler.postDelayed(runnable, delayMillis);
    }
}
