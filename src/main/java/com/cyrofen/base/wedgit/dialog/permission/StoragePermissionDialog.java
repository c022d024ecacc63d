/*
 * Unlike the other permission dialogs, it uses its own layout and the base library's R class, sets
 * no click listeners, and builds its text by adding the purpose after a fixed prefix. The buttons
 * do nothing until the caller gives them listeners.
 */
package com.cyrofen.base.wedgit.dialog.permission;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.wangjing.base.R;

/**
 * Explains why the app asks for storage access (the purpose is shown in the text) before the
 * system request. The caller sets what the two buttons do; confirmView/confirmButton and
 * cancelView/cancelButton are the same two buttons.
 */
public class StoragePermissionDialog extends Dialog {
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;
    public TextView confirmButton;
    public TextView cancelButton;

    public StoragePermissionDialog(Context context, String purpose) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_storage_permission);
        contentView = findViewById(R.id.tv_permission_content);
        confirmView = findViewById(R.id.tv_permission_confirm);
        cancelView = findViewById(R.id.tv_permission_cancel);
        confirmButton = confirmView;
        cancelButton = cancelView;
        // A null purpose appears as the text "null" after the prefix.
        contentView.setText("需要存储权限，用于" + purpose);
        // Touches outside the dialog don't close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
