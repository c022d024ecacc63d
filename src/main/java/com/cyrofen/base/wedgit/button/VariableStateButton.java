/*
 * Button that paints its own rounded single-colour background and ties its opacity to the enabled
 * state. setBgColor and setEnabled both end in applyStateAlpha, so the alpha matches the state
 * whichever of the two is called last.
 */
package com.cyrofen.base.wedgit.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose background is one colour in a rounded shape (setBgColor, for example the skin's
 * main colour); it shows half transparent while disabled.
 */
public class VariableStateButton extends AppCompatButton {
    private static final float DISABLED_ALPHA = 0.5f;

    public VariableStateButton(Context context) {
        super(context);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariableStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Paints the background in color with rounded corners. */
    public void setBgColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // 22dp radius; at density 3 this is 66 px.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 22);
        background.setColor(color);
        setBackground(background);
        // A freshly created background starts opaque, so the current enabled state is applied to
        // it at once.
        applyStateAlpha();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyStateAlpha();
    }

    private void applyStateAlpha() {
        if (getBackground() != null) {
            // mutate keeps the alpha change on this button's drawable rather than on state shared
            // with other drawables. Disabled gives Math.round(127.5) = 128.
            getBackground().mutate().setAlpha(isEnabled() ? 255 : Math.round(255 * DISABLED_ALPHA));
        }
    }
}
