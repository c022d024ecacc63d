/*
 * One fixed pool that background tasks across the process share.
 */
package com.wangjing.utilslibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool of background threads.
 */
public final class ThreadPoolUtils {

    public static final ThreadPoolUtils INSTANCE = new ThreadPoolUtils();

    /**
     * At most three tasks run at once. The rest wait in an unbounded queue, and they may finish in
     * any order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private ThreadPoolUtils() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
