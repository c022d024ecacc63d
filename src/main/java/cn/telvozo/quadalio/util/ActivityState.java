/*
 * Holds one static int that any code can read or set; it starts at -1.
 */
package cn.telvozo.quadalio.util;

/**
 * The app's visible state: 0 once an activity has resumed (the app is in front).
 */
public final class ActivityState {

    public static int state = -1;

    private ActivityState() {
    }
}
