/*
 * Behaves exactly as an AppCompatTextView; its three constructors pass straight to the superclass,
 * and the two-argument one is the one layout inflation calls.
 */
package cn.telvozo.quadalio.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The small bubble over a bottom-bar button that announces a reward ("分享领红包", "点赞有礼").
 */
public class PostAwardTip extends AppCompatTextView {

    public PostAwardTip(Context context) {
        super(context);
    }

    public PostAwardTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostAwardTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
