/*
 * Callback with no arguments for a once-a-second tick while a live page plays.
 */
package liveutils;

/** Called once a second while a live page plays. */
public interface TickListener {
    void onTick();
}
