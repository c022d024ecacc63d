/*
 * A dialog around the three text views of dialog_disclaimer. Every setter writes straight to one
 * view and returns this, so calls can be chained. The paired names, such as setTitle and
 * setTitleText or create and newInstance, do the same thing. None of them shows the dialog, so the
 * caller must call show().
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * A notice with a title, a message and one confirm button (a disclaimer, a security tip). The
 * setters chain; the confirm button does nothing until a listener is set.
 */
public class DisclaimerDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;

    public DisclaimerDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_disclaimer);
        titleView = findViewById(R.id.tv_title_disclaimer);
        contentView = findViewById(R.id.tv_content_disclaimer);
        confirmView = findViewById(R.id.tv_confirm_disclaimer);
    }

    /**
     * Both factories just call the constructor and keep nothing.
     */
    public static DisclaimerDialog create(Context context) {
        return new DisclaimerDialog(context);
    }

    public static DisclaimerDialog newInstance(Context context) {
        return new DisclaimerDialog(context);
    }

    /**
     * This String overload sets only the layout's title view. A call with a CharSequence that is
     * not a String goes to Dialog.setTitle instead and never reaches that view.
     */
    public DisclaimerDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public DisclaimerDialog setTitleText(String title) {
        return setTitle(title);
    }

    public DisclaimerDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public DisclaimerDialog setMessageText(String content) {
        return setContent(content);
    }

    public DisclaimerDialog setContentColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public DisclaimerDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public DisclaimerDialog setButtonText(String text) {
        return setConfirmText(text);
    }

    public DisclaimerDialog setConfirmColor(int color) {
        confirmView.setTextColor(color);
        return this;
    }

    /**
     * Replaces any earlier listener. To close the dialog on a tap, the listener must call dismiss.
     */
    public DisclaimerDialog setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
        return this;
    }

    public DisclaimerDialog setOnConfirmClickListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }
}
