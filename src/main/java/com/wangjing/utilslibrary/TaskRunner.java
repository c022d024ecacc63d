/*
 * A single background thread that the whole process shares for queued tasks.
 */
package com.wangjing.utilslibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one task after another.
 */
public final class TaskRunner {

    public static final TaskRunner instance = new TaskRunner();

    /**
     * With one thread, tasks run one at a time in the order they were submitted. The executor is
     * never shut down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
