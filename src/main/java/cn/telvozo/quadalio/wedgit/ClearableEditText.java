/*
 * The mark lives in the right compound drawable slot. updateClearMark writes either the mark or
 * null there at construction, after every text change and on every focus change, and onTouchEvent
 * treats a release over that slot as a tap on the mark.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input with a clear mark at its right end, shown while it has focus and text. Tapping the mark
 * tells the OnClickClearListener, or clears the text when none is set.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnClickClearListener {
        void onClick();
    }

    private final Drawable clearMark;
    private OnClickClearListener clearListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearMark = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // The mark is a square 1.2 times the text size, so 40px text gives a 48px mark.
        int size = (int) (getTextSize() * 1.2f);
        clearMark.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
        updateClearMark();
    }

    public void setOnClickClearListener(OnClickClearListener listener) {
        clearListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearMark();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable; it holds the mark only while the mark is shown, because
        // updateClearMark owns that slot.
        Drawable right = getCompoundDrawables()[2];
        // Only the release is tested. The hit area is a strip as wide as the mark, inside the
        // right padding: width 300, right padding 10 and a 24px mark take taps at x >= 266.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            if (clearListener != null) {
                clearListener.onClick();
            } else {
                setText("");
            }
            // The release is consumed here, so the superclass never sees it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearMark() {
        // Shown only with focus, non-empty text and the view enabled.
        boolean show = hasFocus() && getText() != null && getText().length() > 0 && isEnabled();
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept, but any right drawable set elsewhere is
        // replaced.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearMark : null, drawables[3]);
    }
}
