/*
 * Joins label and value by string concatenation and sets the result, so "Age: " and "30" show
 * "Age: 30".
 */
package cn.telvozo.quadalio;

import android.widget.TextView;

/** Shows a label followed by a value in a TextView ("null" for a null value, as Java's + does). */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    public static void setLabeledText(String label, String value, TextView view) {
        view.setText(label + value);
    }
}
