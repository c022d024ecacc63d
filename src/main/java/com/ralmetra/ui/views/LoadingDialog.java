/*
 * Wraps an AlertDialog that shows a loading layout over an Activity. The constructor, show,
 * dismiss and isShowing are handed to JniLib1628582523; showDialog holds the dialog setup.
 */
package com.ralmetra.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bangcle.andJni.JniLib1628582523;
import com.ralmetra.R;

public class LoadingDialog {

    private static final String TAG = "cobp_isfxdf";
    private Dialog dialog;

    public LoadingDialog() {
        JniLib1628582523.cV(this, 233);
    }


    private void dismissInternal() {
        JniLib1628582523.cV(this, 234);
    }

    public boolean isShowing() {
        return JniLib1628582523.cZ(this, 230);
    }

    public void dismiss() {
        JniLib1628582523.cV(this, 231);
    }

    private void showDialog(Activity context) {
        // The dialog is created once and reused, so later calls only show it and reset its
        // content.
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(context, R.style._cobp_Ccb_Theme_Dialog).create();
        }

        // Showing is skipped for a finishing Activity, because a window cannot be added for it.
        if (context != null && !context.isFinishing()) {
            this.dialog.show();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.cobp_kfpt_loading_dialog, null);

        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(false);
        // The content is set on the window after show(), so it replaces the layout the AlertDialog
        // sets up while being shown.
        this.dialog.getWindow().setContentView(view);
    }

    public void show(Activity context) {
        JniLib1628582523.cV(this, context, 232);
    }

}
