package com.cyrofen.base.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One picture of a nine-picture grid.
 */
public class YcImageview extends AppCompatImageView {

    /** Hears a tap on the picture at index of its grid. */
    public interface OnImageClickListener {
        void onClick(int index);
    }

    public YcImageview(Context context) {
        super(context);
    }

    public YcImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
