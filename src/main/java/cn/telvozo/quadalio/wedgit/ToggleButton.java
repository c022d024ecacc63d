/*
 * A custom switch view whose only state is toggleOn. The constructor's click listener flips that
 * state through setToggle and then reports the new value. Every public setter also goes through
 * setToggle, which only stores the value and asks for a redraw. onDraw works out all of its
 * geometry from the padded size on each frame.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.telvozo.quadalio.R;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * listener; setting it from code (setToggle, setToggleOn, turnOn, on, ...) does not.
 */
public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean toggleOn;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Made clickable so the view takes taps. The listener below is the view's own, so a
        // caller's setOnClickListener would replace it and the flipping would stop.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state changes before the listener runs, so the listener sees the new value
                // both as its argument and in the view.
                setToggle(!toggleOn);
                if (listener != null) {
                    listener.onToggleChanged(toggleOn);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public void setToggle(boolean on) {
        // There is no check against the current value: setting the same state still redraws, and
        // the listener is never called from here.
        toggleOn = on;
        invalidate();
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    public void turnOn() {
        setToggle(true);
    }

    public void turnOff() {
        setToggle(false);
    }

    public void on() {
        setToggle(true);
    }

    public void off() {
        setToggle(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawing area is the view size minus padding. A zero or negative size, as before
        // layout, draws nothing.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the height serves as both the corner radius and the knob radius, which rounds the
        // track ends into half-circles. Example: 100x40 content with no padding gives radius 20.
        // The knob centre is at x 80 when on or x 20 when off, at y 20. It is drawn with radius 20
        // - 4 = 16, leaving a 4px rim of track colour.
        float radius = h / 2f;
        track.set(left, top, left + w, top + h);
        paint.setColor(ContextCompat.getColor(getContext(), toggleOn ? R.color.color_toggle_on : R.color.color_toggle_off));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        float knobX = toggleOn ? left + w - radius : left + radius;
        canvas.drawCircle(knobX, top + radius, radius - h / 10f, paint);
    }

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }
}
