/*
 * Holds one shared instance whose show method takes a context and returns at once, drawing
 * nothing.
 */
package live;

import android.content.Context;

/**
 * The small floating window of a live stream the user left while watching. show puts it back
 * when a stream is being watched.
 */
public final class LiveFloatManager {

    /**
     * The only instance; the private constructor stops any other from being made.
     */
    public static final LiveFloatManager INSTANCE = new LiveFloatManager();

    private LiveFloatManager() {
    }

    /**
     * Shows the floating window if a live stream is kept open; without one (the app plays no
     * stream in the background) there is nothing to show.
     */
    public void show(Context context) {
    }
}
