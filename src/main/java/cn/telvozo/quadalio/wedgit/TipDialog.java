/*
 * Wraps one dialog layout that has a title, a message and two text buttons. Every show or
 * setContent call goes through fill, which sets each view from scratch and then shows the dialog.
 * Both buttons start with one shared listener from the constructor that dismisses the dialog. The
 * listener setters replace it per button, and can be called before or after the dialog is shown.
 */
package cn.telvozo.quadalio.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * A small notice with a message and one or two buttons. show and setContent fill the dialog and
 * show it; the buttons only close it until the caller sets its own listeners.
 */
public class TipDialog extends Dialog {
    public TextView messageView;
    private final TextView titleView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    /**
     * The views are looked up right after setContentView, so the ids must exist in dialog_tip.
     * Otherwise the fields are null and the setOnClickListener calls below throw.
     */
    public TipDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_tip);
        titleView = findViewById(R.id.tv_tip_title);
        messageView = findViewById(R.id.tv_tip_message);
        confirmButton = findViewById(R.id.tv_tip_confirm);
        cancelButton = findViewById(R.id.tv_tip_cancel);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
    }

    /**
     * One button: the message and the confirm text.
     */
    public void show(String message, String confirmText) {
        fill(null, message, confirmText, null, false);
    }

    /**
     * Message with confirm and cancel buttons.
     */
    public void setContent(String message, String confirmText, String cancelText) {
        fill(null, message, confirmText, cancelText, true);
    }

    /**
     * Title (hidden when empty), message, confirm and cancel buttons.
     */
    public void setContent(String title, String message, String confirmText, String cancelText) {
        fill(title, message, confirmText, cancelText, true);
    }

    private void fill(String title, String message, String confirmText, String cancelText, boolean twoButtons) {
        // Each call resets every view, so a reused dialog never keeps the title or the cancel
        // button from an earlier call. For example, show("Saved", null) gives no title row, the
        // tip_confirm text on the confirm button and no cancel button.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        messageView.setText(message);
        // A null or empty button text falls back to the string resource. The cancel text is set
        // even when that button is then hidden.
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.tip_confirm) : confirmText);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.tip_cancel) : cancelText);
        cancelButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        show();
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    /**
     * Replaces the dismissing listener set in the constructor, so a tap leaves the dialog open
     * unless this listener closes it.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
