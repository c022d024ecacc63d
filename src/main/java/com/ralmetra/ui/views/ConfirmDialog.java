/*
 * Two-button dialog that shows a message, an optional label and optional button texts, then
 * reports the button pressed to an OnConfirmListener. The chained setters only store strings;
 * initViews reads them once in onCreate, which runs the first time the dialog is shown, so they
 * must be called before show(). The dialog never dismisses itself on a button press; the listener
 * has to do that.
 */
package com.ralmetra.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetra.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{
    /**
     * Set only by the four-argument constructor; when it is null, both buttons do nothing.
     */
    private OnConfirmListener listener;
    private Context context;
    private String content;
    private String confirmText;
    private String cancelText;
    private String labelText;


    /**
     * This constructor and the cancel-listener one leave content null, which initViews
     * tolerates.
     */
    public ConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ConfirmDialog(Context context,int themeResId,
                         String content) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
    }

    public ConfirmDialog(Context context,int themeResId,
                         String content,OnConfirmListener listener) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    public ConfirmDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public ConfirmDialog(Context context,String content) {
        // This constructor applies the _cobp_dialog style itself; the others take a theme from the
        // caller or use the default.
        super(context, R.style._cobp_dialog);
        this.context = context;
        this.content = content;
    }

    /**
     * Each setter returns this so calls can be chained; a null or empty value keeps the layout's
     * own text.
     */
    public ConfirmDialog setCancelText(String cancelText){
        this.cancelText=cancelText;
        return this;
    }

    public ConfirmDialog setLabelText(String labelText){
        this.labelText=labelText;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText){
        this.confirmText=confirmText;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm reports true and cancel reports false; the dialog stays open either way until
        // the listener dismisses it.
        if (id == R.id.btn_confirm) {
            if (listener == null) {
                return;
            }
            listener.onResult(this, true);
        } else if (id == R.id.btn_cancel) {
            if (listener == null) {
                return;
            }
            listener.onResult(this, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobp_kfpt_dialog_commom);
        // Touches outside the window no longer close it; the dialog stays cancelable, so Back can
        // still cancel it.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        LinearLayout llNOtice = (LinearLayout) findViewById(R.id.cobp_layout_notice);
        TextView tvContent = (TextView)findViewById(R.id._cobp_dlg_tv_content);
        TextView tvLabel = (TextView)findViewById(R.id._cobp_dlg_tv_lable);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        tvContent.setText(content);

        // A message containing "权限" (permission) relabels the buttons "去设置" (go to settings) and
        // "取消" (cancel); a caller's confirmText or cancelText set later in this method still wins.
        if(content != null && content.contains("权限")){
            btnConfirm.setText("去设置");
            btnCancel.setText("取消");
        }

        // Copying the existing params into LinearLayout.LayoutParams keeps the size from the
        // layout and replaces only the margins, which setMargins takes in pixels.
        ViewGroup.MarginLayoutParams contentLayoutParams = new LinearLayout.LayoutParams(tvContent.getLayoutParams());
        contentLayoutParams.setMargins(0, 30, 0, 55);
        tvContent.setLayoutParams(contentLayoutParams);


        ViewGroup.MarginLayoutParams noticeLayoutParams = new LinearLayout.LayoutParams(llNOtice.getLayoutParams());
        noticeLayoutParams.setMargins(0, 40, 0, 0);
        llNOtice.setLayoutParams(noticeLayoutParams);

        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(
                btnConfirm.getLayoutParams());
        leftParam.setMargins(0, 30, 0, 30);
        // Both buttons get weight 1, so in a shared horizontal LinearLayout they split the
        // leftover width equally.
        leftParam.weight = 1;
        btnConfirm.setLayoutParams(leftParam);
        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
                btnCancel.getLayoutParams());
        rightParam.setMargins(0, 30, 0, 30);
        rightParam.weight = 1;
        btnCancel.setLayoutParams(rightParam);

        // Custom texts are applied after the permission defaults so that they take priority.
        if(!TextUtils.isEmpty(confirmText)){
            btnConfirm.setText(confirmText);
        }

        if(!TextUtils.isEmpty(cancelText)){
            btnCancel.setText(cancelText);
        }

        if(!TextUtils.isEmpty(labelText)){
            tvLabel.setText(labelText);
        }
    }


    /**
     * confirmed is true for the confirm button and false for the cancel button.
     */
    public static interface OnConfirmListener {
        void onResult(Dialog dialog, boolean confirmed);
    }

}
