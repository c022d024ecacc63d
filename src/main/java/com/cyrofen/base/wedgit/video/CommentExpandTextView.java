/*
 * An AppCompatTextView whose three constructors only forward to the parent. It adds no fields or
 * methods, so all text, tap and layout handling is the parent's.
 */
package com.cyrofen.base.wedgit.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A long comment's text that opens in full when tapped. */
public class CommentExpandTextView extends AppCompatTextView {

    public CommentExpandTextView(Context context) {
        super(context);
    }

    public CommentExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
