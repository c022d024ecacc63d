/*
 * Lets a click through only when at least 800 ms have passed since the last accepted click, then
 * hands it to onNoDoubleClick.
 */
package listener;

import android.view.View;

/** A click listener that ignores a second tap within a short interval after the last accepted one. */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 800L;

    /**
     * Starts at 0, so the first click passes; a rejected click does not move it.
     */
    private long lastClickTime;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }
}
