/*
 * Returns the field's current text with leading and trailing whitespace removed.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.widget.EditText;

public final class TextInputUtil {
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
