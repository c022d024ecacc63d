/*
 * Appends a number then a suffix, e.g. "Total " plus 3 and " items" shows "Total 3 items".
 */
package cn.telvozo.quadalio.activity.Chat;

import android.widget.TextView;

public final class TextAppendUtil {
    public static void appendNumberAndString(StringBuilder builder, int value, String suffix, TextView target) {
        builder.append(value);
        builder.append(suffix);
        target.setText(builder.toString());
    }
}
