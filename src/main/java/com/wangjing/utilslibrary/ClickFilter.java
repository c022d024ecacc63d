/*
 * Rejects taps that come too soon after the last accepted tap under the same key, keeping one
 * timestamp per key in a shared map. All public checks lock the class, so the read and update in
 * check happen together across threads.
 */
package com.wangjing.utilslibrary;

import java.util.HashMap;
import java.util.Map;

/** Filters repeated taps: a tap within the interval of the last accepted one is "fast". */
public final class ClickFilter {

    private static final long FAST_CLICK_INTERVAL = 500L;
    private static final long DOUBLE_CLICK_INTERVAL = 1000L;
    private static final String DEFAULT_TAG = "";

    /**
     * Holds only accepted taps, because a rejected tap leaves the stored time alone: taps at 0,
     * 300 and 600 ms give false, true, false.
     */
    private static final Map<String, Long> lastClickTimes = new HashMap<>();

    private ClickFilter() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_TAG);
    }

    /** Tags keep separate clocks, so a tap on one control does not block another. */
    public static synchronized boolean isFastClick(String tag) {
        return check(tag, FAST_CLICK_INTERVAL);
    }

    public static synchronized boolean isFastDoubleClick() {
        // Shares its clock with isFastClick("double").
        return check("double", DOUBLE_CLICK_INTERVAL);
    }

    private static boolean check(String tag, long interval) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(tag);
        if (last != null && now - last < interval) {
            return true;
        }
        lastClickTimes.put(tag, now);
        return false;
    }
}
