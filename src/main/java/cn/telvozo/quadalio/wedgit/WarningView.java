/*
 * A text view whose visibility is driven by one Runnable. showWarning shows the text and schedules
 * hide on the view's own message queue, and hide sets the view to gone.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A line of warning text over a form ("phone number incomplete", ...). It appears on showWarning
 * and hides itself again after a few seconds.
 */
public class WarningView extends AppCompatTextView {
    private static final long SHOW_MILLIS = 3000;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public WarningView(Context context) {
        super(context);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWarning(String message) {
        // Cancelling the pending hide first restarts the 3000 ms timer on every call. A second
        // warning 2 s after the first stays the full 3 s instead of vanishing after 1 s.
        removeCallbacks(hide);
        setText(message);
        setVisibility(View.VISIBLE);
        postDelayed(hide, SHOW_MILLIS);
    }
}
