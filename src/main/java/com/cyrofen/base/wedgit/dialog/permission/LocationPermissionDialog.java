/*
 * Works like the camera and microphone dialogs. The constructor inflates the shared permission
 * layout, sets the location title and text, and gives both buttons a listener that only dismisses.
 * Unlike those two dialogs, it has no bt_dialog_left or bt_dialog_right names, so screens reach
 * the buttons only as confirmButton and cancelButton.
 */
package com.cyrofen.base.wedgit.dialog.permission;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

/**
 * Explains why the location is needed before the system permission prompt. confirmButton goes on
 * to the request, cancelButton declines; both only close the dialog until the screen puts its own
 * listeners on them. hint replaces the default text.
 */
public class LocationPermissionDialog extends Dialog {
    public final TextView confirmButton;
    public final TextView cancelButton;

    public LocationPermissionDialog(Activity activity, String hint) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_permission_explain);
        TextView title = findViewById(R.id.tv_permission_title);
        TextView content = findViewById(R.id.tv_permission_content);
        title.setText(R.string.start_location_permission_title);
        // A null or empty hint gives the default location text.
        content.setText(TextUtils.isEmpty(hint) ? activity.getString(R.string.start_location_permission_hint) : hint);
        confirmButton = findViewById(R.id.bt_dialog_left);
        cancelButton = findViewById(R.id.bt_dialog_right);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
        // Touches outside the dialog don't close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
