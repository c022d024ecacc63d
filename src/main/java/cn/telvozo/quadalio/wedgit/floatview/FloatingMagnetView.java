/*
 * A down event records the finger's raw screen position and the view's current x and y. Moves
 * beyond the system touch slop turn into a drag that shifts the view by the finger delta, clamped
 * inside the parent. On release the ball animates to the nearer side, or, if the finger never
 * passed the slop, the listener gets a click. remove() detaches the ball from its parent and then
 * notifies the listener.
 */
package cn.telvozo.quadalio.wedgit.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import floatwindow.MagnetViewListener;

/**
 * A floating ball that can be dragged inside its parent and snaps to the nearer side edge when
 * let go. A touch that hardly moves counts as a tap and goes to the listener.
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener magnetViewListener;
    /**
     * Platform distance in pixels that a finger must travel before a move counts as a drag rather
     * than a tap.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are used so the deltas stay correct while the view itself moves under
     * the finger.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.magnetViewListener = listener;
    }

    /**
     * Takes the ball away and tells the listener.
     */
    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (magnetViewListener != null) {
            magnetViewListener.onRemove(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every event to this view's onTouchEvent, so children never get
        // taps and the listener's onClick is the only tap path.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // For example, with a 24 px slop, a move of dx 10, dy 20 is about 22.4 and stays a
                // tap, while dx 20, dy 20 is about 28.3 and starts a drag. Once set, dragging
                // stays true until the next down.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else if (magnetViewListener != null) {
                    magnetViewListener.onClick(this);
                }
                return true;
            // A cancel never counts as a click, but a drag in progress still snaps to the edge so
            // the ball is not left mid-screen.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    snapToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            // Clamps to the range from 0 to the parent size minus the ball size. If the ball is
            // larger than the parent, that bound goes negative and max turns it into 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float center = getX() + getWidth() / 2f;
        // For example, with a parent 1080 wide and a ball 120 wide at x 400, the centre is 460,
        // which is below 540, so the ball goes to 0. At x 500 the centre is 560, so it goes to
        // 960. Only x animates, and y keeps its dragged value.
        float targetX = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }
}
