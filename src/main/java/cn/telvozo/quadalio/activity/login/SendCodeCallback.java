/*
 * Handles the response to the code-send request that ThirdLoginBindPhoneActivity.requestBindApi
 * enqueues, reading and writing the activity's public dialogs, fields and sessKey directly.
 * onAfter dismisses the sending dialog that was shown before the request. A ret of 0 starts the
 * 90-second get-code countdown. Other ret values go to onOtherRet, where smsMode decides whether a
 * fresh captcha is fetched.
 */
package cn.telvozo.quadalio.activity.login;

import android.widget.Toast;

import callback.ApiCallback;

import com.cyrofen.base.entity.BaseEntity;
import com.wangjing.utilslibrary.StringUtils;

import retrofit2.Call;

public class SendCodeCallback extends ApiCallback<BaseEntity<String>> {
    public final ThirdLoginBindPhoneActivity activity;
    /**
     * True when the request came from bindWithSmsCode; false when it came from bindWithCheckCode,
     * meaning a captcha was in use.
     */
    public final boolean smsMode;

    public SendCodeCallback(ThirdLoginBindPhoneActivity activity, boolean smsMode) {
        this.activity = activity;
        this.smsMode = smsMode;
    }

    @Override // callback.ApiCallback
    public void onAfter() {
        this.activity.sendingDialog.dismiss();
    }

    @Override // callback.ApiCallback
    public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int statusCode) {
    }

    /**
     * Ret 705 shows the server text, or a default, in a dialog whose confirm resets the form.
     * Other error codes in captcha mode get a new captcha and clear both code fields; their text
     * shows as a toast.
     */
    @Override // callback.ApiCallback
    public void onOtherRet(BaseEntity<String> entity, int ret) {
        String text = entity.getText();
        if (ret == 705) {
            String tipText = text;
            if (StringUtils.isEmpty(tipText)) {
                tipText = "该手机已被注册";
            }
            this.activity.tipDialog.show(tipText, "确定");
            this.activity.tipDialog.getConfirmButton().setOnClickListener(new TipDialogClickListener(this));
            // In captcha mode the captcha is refreshed at once, before the user confirms; the
            // confirm listener refreshes it again.
            if (!this.smsMode) {
                ThirdLoginBindPhoneActivity thirdLoginBindPhoneActivity = this.activity;
                thirdLoginBindPhoneActivity.getAllowOpenImageVerify_v5(thirdLoginBindPhoneActivity.sessKey);
                return;
            }
            return;
        }
        if (!this.smsMode) {
            ThirdLoginBindPhoneActivity thirdLoginBindPhoneActivity = this.activity;
            thirdLoginBindPhoneActivity.getAllowOpenImageVerify_v5(thirdLoginBindPhoneActivity.sessKey);
            this.activity.etChecksms.setText("");
            this.activity.etCheck.setText("");
        }
        Toast.makeText(this.activity, "" + text, Toast.LENGTH_SHORT).show();
    }

    @Override // callback.ApiCallback
    public void onSuc(BaseEntity<String> entity) {
        if (entity.getRet() == 0) {
            // Goes through the static helper because updateGetMessageButton is private; state 3 is
            // STATE_COUNTDOWN.
            ThirdLoginBindPhoneActivity.invokeUpdateGetMessageButton(this.activity, 3);
        }
    }
}
