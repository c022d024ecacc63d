/*
 * Confirm action for the ret-705 tip dialog shown by SendCodeCallback. It clears the phone field
 * and dismisses the dialog. In captcha mode it also fetches a new captcha with the current session
 * key and clears both code fields.
 */
package cn.telvozo.quadalio.activity.login;

import android.view.View;

public class TipDialogClickListener implements View.OnClickListener {
    public final SendCodeCallback callback;

    public TipDialogClickListener(SendCodeCallback sendCodeCallback) {
        this.callback = sendCodeCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.callback.activity.etPhone.setText("");
        this.callback.activity.tipDialog.dismiss();
        if (!this.callback.smsMode) {
            ThirdLoginBindPhoneActivity thirdLoginBindPhoneActivity = this.callback.activity;
            thirdLoginBindPhoneActivity.getAllowOpenImageVerify_v5(thirdLoginBindPhoneActivity.sessKey);
            this.callback.activity.etChecksms.setText("");
            this.callback.activity.etCheck.setText("");
        }
    }
}
