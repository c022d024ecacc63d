/*
 * Appends text to the builder and shows its whole accumulated content in the view.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.widget.TextView;

public final class StringAppendUtil {
    public static void appendAndShow(StringBuilder builder, String text, TextView target) {
        builder.append(text);
        target.setText(builder.toString());
    }
}
