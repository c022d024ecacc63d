/*
 * Subclasses implement onTick; TimerUtils calls it on the Timer's background thread.
 */
package timer;

/**
 * What a repeating timer does on each tick (on the timer's own thread).
 */
public abstract class TimerCallback {
    public abstract void onTick();
}
