/*
 * A single check on input fields: whether trimming the text leaves nothing.
 */
package cn.telvozo.quadalio.activity.Forum;

import android.widget.EditText;

/**
 * Checks on input fields.
 */
public final class EditTextUtil {

    private EditTextUtil() {
    }

    /**
     * True when the field holds nothing but white space.
     */
    public static boolean isEmpty(EditText editText) {
        // A null Editable counts as empty. trim removes leading and trailing characters up to
        // U+0020, so spaces, tabs and newlines alone count as empty.
        return editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }
}
