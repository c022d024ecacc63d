/*
 * Collects text in one SpannableStringBuilder and holds the newest piece back in current until
 * applyCurrent copies it in and lays the bold, size and click spans over its range.
 */
package com.wangjing.utilslibrary;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece. The public style fields and setClickSpan apply to the piece
 * appended last; they are applied when the next piece is appended or when create() is called, and
 * then reset.
 */
public class SpanUtils {

    public boolean isBold;
    /**
     * -1 means no size span. fontSizeIsDp chooses dp over px for the AbsoluteSizeSpan.
     */
    public int fontSize = -1;
    public boolean fontSizeIsDp;

    private ClickableSpan clickSpan;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * The piece still waiting for its spans; null before the first append and right after each
     * flush.
     */
    private CharSequence current;

    public SpanUtils append(CharSequence text) {
        // Flushes the previous piece with the styles set since it was appended: append("a");
        // isBold = true; append("b") makes "a" bold, not "b".
        applyCurrent();
        // Null becomes an empty piece, so the next flush still resets the styles.
        current = text == null ? "" : text;
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan span) {
        clickSpan = span;
        return this;
    }

    public SpannableStringBuilder create() {
        applyCurrent();
        // Returns the builder itself, so later appends change text that was already handed out.
        return builder;
    }

    private void applyCurrent() {
        // With nothing pending, the styles stay set and go to the first piece appended.
        if (current == null) {
            return;
        }
        int start = builder.length();
        builder.append(current);
        int end = builder.length();
        // Exclusive at both ends, so text inserted later at the edges does not take these styles.
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (isBold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
        }
        if (fontSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag);
        }
        if (clickSpan != null) {
            builder.setSpan(clickSpan, start, end, flag);
        }
        current = null;
        isBold = false;
        fontSize = -1;
        fontSizeIsDp = false;
        clickSpan = null;
    }
}
