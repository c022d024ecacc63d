/*
 * Stores, per thread id, the moment its reading started.
 */
package stats;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers when the reading of each thread started, for the stay-time statistics.
 */
public final class StatsTracker {
    private static final Map<Integer, Long> START_TIMES = new HashMap<>();

    private StatsTracker() {
    }

    public static synchronized void start(int tid) {
        // elapsedRealtime counts from boot, sleep included, so clock changes do not affect it. A
        // repeated start for the same tid overwrites the earlier time.
        START_TIMES.put(tid, SystemClock.elapsedRealtime());
    }
}
