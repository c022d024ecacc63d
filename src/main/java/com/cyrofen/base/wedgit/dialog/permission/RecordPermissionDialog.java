/*
 * Everything is built in the constructor. It inflates the shared permission layout, sets the
 * microphone title and text, and gives both buttons one listener that only dismisses.
 * bt_dialog_left and confirmButton are the same view, as are bt_dialog_right and cancelButton, so
 * a listener set through either name replaces the default close.
 */
package com.cyrofen.base.wedgit.dialog.permission;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * Explains why the microphone is needed before the system permission prompt. The left button
 * (confirmButton) goes on to the request, the right one (cancelButton) declines; both only close
 * the dialog until the screen puts its own listeners on them. hint replaces the default text.
 */
public class RecordPermissionDialog extends Dialog {
    /**
     * The same views as confirmButton and cancelButton.
     */
    public final TextView bt_dialog_left;
    public final TextView bt_dialog_right;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public RecordPermissionDialog(Activity activity, String hint) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_permission_explain);
        TextView title = findViewById(R.id.tv_permission_title);
        TextView content = findViewById(R.id.tv_permission_content);
        title.setText(R.string.record_permission_title);
        // A null or empty hint falls back to the default microphone text.
        if (TextUtils.isEmpty(hint)) {
            content.setText(R.string.record_permission_hint);
        } else {
            content.setText(hint);
        }
        bt_dialog_left = findViewById(R.id.bt_dialog_left);
        bt_dialog_right = findViewById(R.id.bt_dialog_right);
        confirmButton = bt_dialog_left;
        cancelButton = bt_dialog_right;
        // Shared by both buttons, so a tap on either one only closes the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        bt_dialog_left.setOnClickListener(close);
        bt_dialog_right.setOnClickListener(close);
        // Touches outside the dialog don't close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
