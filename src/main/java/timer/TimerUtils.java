/*
 * Each schedule call starts its own Timer and thread; the caller cancels it to stop.
 */
package timer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Repeating timers.
 */
public final class TimerUtils {

    private TimerUtils() {
    }

    /**
     * Calls the callback every periodMs (first after periodMs) until the returned timer is
     * cancelled.
     */
    public static Timer schedule(long periodMs, final TimerCallback callback) {
        // A daemon thread does not keep the process alive.
        Timer timer = new Timer("TimerUtils", true);
        // At a fixed rate, late ticks are followed by catch-up ticks. An exception thrown from
        // onTick ends this timer's thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                callback.onTick();
            }
        }, periodMs, periodMs);
        return timer;
    }
}
