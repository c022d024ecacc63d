/*
 * Both methods resolve the colour resource through ContextCompat against the given context and
 * apply it; setTextColorRes only forwards to setTextColor.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Sets a text view's colour from a colour resource.
 */
public final class TextColorHelper {

    private TextColorHelper() {
    }

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }
}
