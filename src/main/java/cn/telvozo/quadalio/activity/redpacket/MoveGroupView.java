/*
 * Drives a single child view's vertical translation. attach sets the body and the mode. In mode 2,
 * touches are taken from the children once they pass the touch slop and drag the body between 0
 * and minus 0.3 of the width. Releasing, openView or closeView then animate the body to an end.
 * The listener hears onReset when a drag starts, onMove during drags and animations, and open or
 * close once an animation ends, which is also the only time the open flag changes.
 */
package cn.telvozo.quadalio.activity.redpacket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The red packet page's frame: it slides the body over the header. With stories (mode 2) the body
 * can be dragged or told to move between open (the story banner shown in full) and closed (the
 * body raised by 0.3 of the width over the cover); it starts open. Modes 0 and 1 keep the body
 * still, at the given offset.
 */
public class MoveGroupView extends RelativeLayout {

    /**
     * Hears the panel: open and close once it settles, onMove with the fraction towards closed (0
     * open, 1 closed) while it moves, onReset when the user starts dragging it.
     */
    public interface ViewStateListener {
        void open();

        void close();

        void onMove(float percent);

        void onReset();
    }

    /**
     * Set by attach. Until then every method leaves touches and the body alone.
     */
    private View body;
    private int mode;
    private boolean open;
    private ViewStateListener viewStateListener;
    /**
     * The system distance a finger must travel before a drag starts, so taps still reach the
     * body's children.
     */
    private final int touchSlop;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public MoveGroupView(Context context) {
        this(context, null);
    }

    public MoveGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The offset is used only in modes other than 2: attach(v, 1, 120) leaves the body 120 px down
     * and still.
     */
    public void attach(View body, int mode, int offset) {
        this.body = body;
        this.mode = mode;
        if (mode == 2) {
            open = true;
            body.setTranslationY(0);
        } else {
            open = false;
            body.setTranslationY(offset);
        }
    }

    public void setViewStateListener(ViewStateListener listener) {
        this.viewStateListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void openView() {
        settle(true);
    }

    public void closeView() {
        settle(false);
    }

    private float distance() {
        // Read on each use, so it follows the current width: a 1000 px wide view closes at -300.
        return getWidth() * 0.3f;
    }

    private void settle(final boolean toOpen) {
        // Does nothing outside mode 2, so open and close are never reported in modes 0 and 1.
        if (body == null || mode != 2) {
            return;
        }
        // Animates from wherever the body is now. open changes only in the end action, so isOpen
        // keeps the old state while the body moves.
        final float target = toOpen ? 0 : -distance();
        body.animate().translationY(target).setDuration(250)
                .setUpdateListener(animation -> reportMove())
                .withEndAction(() -> {
                    open = toOpen;
                    if (viewStateListener != null) {
                        if (toOpen) {
                            viewStateListener.open();
                        } else {
                            viewStateListener.close();
                        }
                    }
                }).start();
    }

    private void reportMove() {
        if (viewStateListener != null && distance() > 0) {
            // The fraction towards closed, clamped to 0..1: a translation of -150 with a distance
            // of 300 reports 0.5.
            viewStateListener.onMove(Math.max(0f, Math.min(1f, -body.getTranslationY() / distance())));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (body == null || mode != 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is relative to the screen, so the body's changing translation does not
                // affect it.
                downY = ev.getRawY();
                startTranslation = body.getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop the gesture is taken from the children; returning true routes the
                // rest of the gesture to onTouchEvent.
                if (Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    if (viewStateListener != null) {
                        viewStateListener.onReset();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (body == null || mode != 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                startTranslation = body.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Follows the finger from the translation at press time, clamped between -distance
                // and 0.
                float y = startTranslation + event.getRawY() - downY;
                body.setTranslationY(Math.max(-distance(), Math.min(0, y)));
                reportMove();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Settles at the nearer end: with a distance of 300, -100 opens and -200 closes.
                settle(body.getTranslationY() > -distance() / 2);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
