/*
 * Overrides only how insets are dispatched. Each child gets its own copy of the incoming insets,
 * and the layout itself neither applies nor consumes them.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * A FrameLayout that hands the window insets to every child (a plain FrameLayout stops at the
 * first child that consumes them), so each page it holds can fit the status bar itself.
 */
public class WindowInsertFrameLayout extends FrameLayout {

    public WindowInsertFrameLayout(Context context) {
        super(context);
    }

    public WindowInsertFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsertFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets a fresh copy, so a child that consumes or changes its insets leaves
            // the next child's copy as it was. The parent gets back the original insets unchanged.
            child.dispatchApplyWindowInsets(new WindowInsets(insets));
        }
        return insets;
    }
}
