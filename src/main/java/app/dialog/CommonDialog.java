/*
 * The constructor looks up the views of dialog_common once, and every public show method funnels
 * into fill, which sets all texts and visibility again and calls show(). Because fill rewrites
 * every field each time, one dialog can be reused for different messages. A later call replaces
 * the earlier texts.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * The app's confirm dialog: an optional title, a message and a confirm and a cancel button. Each
 * fill method (setContent, showInfo, showTexts, showMessage) also shows the dialog. The buttons
 * only close it until the caller sets its own listeners; confirmView and cancelView are the same
 * views as confirmButton and cancelButton.
 */
public class CommonDialog extends Dialog {
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final TextView confirmView;
    public final TextView cancelView;
    private final TextView titleView;
    private final TextView contentView;

    public CommonDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_common);
        titleView = findViewById(R.id.tv_common_title);
        contentView = findViewById(R.id.tv_common_content);
        confirmButton = findViewById(R.id.tv_common_confirm);
        cancelButton = findViewById(R.id.tv_common_cancel);
        confirmView = confirmButton;
        cancelView = cancelButton;
        // One shared listener closes the dialog for both buttons. A caller's setOnClickListener
        // replaces it, so a custom listener has to dismiss the dialog itself if it should close.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    /**
     * Title (hidden when empty), message, confirm and cancel texts; empty button texts read
     * "确定" and "取消".
     */
    public void setContent(String title, String content, String confirmText, String cancelText) {
        fill(title, content, confirmText, cancelText, true);
    }

    public void showInfo(String title, String content, String confirmText, String cancelText) {
        fill(title, content, confirmText, cancelText, true);
    }

    public void showTexts(String title, String content, String confirmText, String cancelText) {
        fill(title, content, confirmText, cancelText, true);
    }

    /**
     * A message with the confirm button only.
     */
    public void showMessage(String content, String confirmText) {
        fill(null, content, confirmText, null, false);
    }

    private void fill(String title, String content, String confirmText, String cancelText, boolean twoButtons) {
        // A null or empty title hides the title row, and the text is still set, so null clears the
        // old title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        contentView.setText(content);
        // Checked on every call: showMessage passes a null cancel text, so the cancel button gets
        // its default text even while hidden.
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? getContext().getString(R.string.tip_confirm) : confirmText);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? getContext().getString(R.string.tip_cancel) : cancelText);
        // Visibility follows twoButtons each time, so a setContent call after showMessage brings
        // the cancel button back.
        cancelButton.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        show();
    }
}
