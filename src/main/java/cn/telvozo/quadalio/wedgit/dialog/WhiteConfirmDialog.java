/*
 * Builds the dialog from a fixed style and layout and looks up the title, text and two button
 * views once in the constructor. Callers attach their own handlers to the buttons through the
 * getters, and setTitleAndContent only fills in text.
 */
package cn.telvozo.quadalio.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * Asks the user, once per domain, to agree before a partner's page loads: title and text come
 * from the settings; the caller wires the confirm and cancel buttons.
 */
public class WhiteConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final View confirmView;
    private final View cancelView;

    public WhiteConfirmDialog(Context context) {
        super(context, R.style.WebConfirmDialog);
        setContentView(R.layout.dialog_white_confirm);
        setCancelable(true);
        // The back key closes the dialog, but a tap outside it does not, so a stray touch cannot
        // skip the choice.
        setCanceledOnTouchOutside(false);
        // These lookups must come after setContentView, because until then the dialog holds no
        // views and each would come back null.
        titleView = findViewById(R.id.tv_white_confirm_title);
        contentView = findViewById(R.id.tv_white_confirm_content);
        confirmView = findViewById(R.id.btn_white_confirm_ok);
        cancelView = findViewById(R.id.btn_white_confirm_cancel);
    }

    public void setTitleAndContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
    }

    public View getConfirmView() {
        return confirmView;
    }

    public View getCancelView() {
        return cancelView;
    }
}
