/*
 * Sets single line, end ellipsis and centred gravity after the superclass has read the XML
 * attributes, so these three values override whatever the layout sets for them.
 */
package cn.telvozo.quadalio.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;

/** One label chip: a single line of text, centred, cut with an ellipsis when too long. */
public class SingleLabelTextView extends AppCompatTextView {

    public SingleLabelTextView(Context context) {
        this(context, null);
    }

    public SingleLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER);
    }
}
