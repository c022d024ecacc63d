/*
 * Adds no behaviour of its own: all three constructors pass straight to AppCompatTextView, so it
 * works as a plain text view inflated from XML with or without a default style attribute.
 */
package cn.telvozo.quadalio.wedgit.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A video post's text under the player. */
public class ExpandTextView extends AppCompatTextView {

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
