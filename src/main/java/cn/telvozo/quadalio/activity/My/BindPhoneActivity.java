/*
 * Runs the bind-phone form in three requests to ThirdLoginService. loadCaptcha gets a session key
 * and, when the server turns it on, a captcha picture. sendSmsCode checks the phone and captcha,
 * sends both with that key and starts a resend countdown. bindPhone sends the phone and SMS code
 * and, on success, writes the phone into the signed-in user and saves it. sessKey and captchaOpen
 * are the state shared between these steps, so loadCaptcha has to answer before the SMS request
 * can carry a captcha.
 */
package cn.telvozo.quadalio.activity.My;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import api.ThirdLoginService;

import app.network.ApiClient;

import butterknife.ButterKnife;

import callback.ApiCallback;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.login.v5_0.ImgVerifyCodeEntity;
import cn.telvozo.quadalio.util.PhoneUtil;

import com.cyrofen.base.entity.BaseEntity;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.HashMap;

import account.UserSession;
import database.ReadHistoryDb;

/**
 * Binds a phone to the signed-in account: phone, the image captcha when the server asks for one,
 * an SMS code, then bind. On success the session's user gets the phone and the screen closes with
 * result 108, which tells the wallet to drop its "bind your phone" tip. Its views are bound by
 * BindPhoneActivity_ViewBinding.
 */
public class BindPhoneActivity extends AppCompatActivity {
    private static final int RESULT_PHONE_BOUND = 108;
    private static final int COUNTDOWN_SECONDS = 90;

    /**
     * These views are set by ButterKnife.bind in onCreate and must not be used before it runs.
     */
    Toolbar toolbar;
    LinearLayout ll_pic_code;
    EditText edit_check;
    ImageView img_check;
    Button btn_send_sms;
    Button btn_bind;
    EditText edit_phone;
    TextView edit_sms_code;
    LinearLayout ll_change_pic;
    LinearLayout ll_manager;
    LinearLayout ll_national;
    TextView tv_national;
    TextView tv_phone_title;
    View line;
    View divider_national;
    View divider_phone;
    View divider_pic_code;
    View divider_sms_code;
    TextView tvTitle;
    TextView tvVerifyCode;
    TextView tvManager;
    TextView tv_tip;

    /**
     * Starts empty and is replaced by each captcha reply; every later captcha and SMS request
     * sends the latest value.
     */
    private String sessKey = "";
    /**
     * 1 means the captcha is on. Any other value, including 0 before the first reply, skips both
     * the picture and its check.
     */
    private int captchaOpen;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.title_bind_phone);
        // The country code and manager rows are never shown here, and the captcha row stays hidden
        // until a reply asks for it.
        ll_national.setVisibility(View.GONE);
        divider_national.setVisibility(View.GONE);
        ll_manager.setVisibility(View.GONE);
        ll_pic_code.setVisibility(View.GONE);
        divider_pic_code.setVisibility(View.GONE);
        View.OnClickListener refreshCaptcha = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        };
        img_check.setOnClickListener(refreshCaptcha);
        ll_change_pic.setOnClickListener(refreshCaptcha);
        loadCaptcha();
    }

    public void onClick(View v) {
        // Dispatches by view id; ids other than these three do nothing.
        int id = v.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.btn_send_sms) {
            sendSmsCode();
        } else if (id == R.id.btn_bind) {
            bindPhone();
        }
    }

    private String phone() {
        return edit_phone.getText().toString().trim();
    }

    private void loadCaptcha() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessKey", sessKey);
        ApiClient.getInstance().createService(ThirdLoginService.class).getImageVerifyCode(params).enqueue(new ApiCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> entity) {
                ImgVerifyCodeEntity data = entity.getData();
                // An empty reply leaves sessKey, captchaOpen and the picture as they were.
                if (data == null) {
                    return;
                }
                sessKey = data.getSessKey();
                captchaOpen = data.getOpen();
                // The row shows only when the captcha is on and a picture came with it.
                boolean show = captchaOpen == 1 && !TextUtils.isEmpty(data.getCaptcha());
                ll_pic_code.setVisibility(show ? View.VISIBLE : View.GONE);
                divider_pic_code.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    // The data-URI header is stripped so that only Base64 remains to be decoded
                    // into the bitmap.
                    byte[] bytes = Base64.decode(data.getCaptcha().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                    img_check.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
            }
        });
    }

    private void sendSmsCode() {
        String phone = phone();
        if (!PhoneUtil.isValid(PhoneUtil.DEFAULT_PREFIX, phone)) {
            Toast.makeText(this, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
            return;
        }
        String captcha = edit_check.getText().toString().trim();
        // The captcha answer is required only while captchaOpen is 1. Otherwise the field is
        // ignored and code is sent as null.
        if (captchaOpen == 1 && captcha.isEmpty()) {
            Toast.makeText(this, R.string.check_verify_code, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", captchaOpen == 1 ? captcha : null);
        params.put("type", 0);
        params.put("sessKey", sessKey);
        // The button stays disabled from here until the request fails or the countdown ends, which
        // blocks repeat sends.
        btn_send_sms.setEnabled(false);
        ApiClient.getInstance().createService(ThirdLoginService.class).sendVerifyCode(params).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                startCountDown();
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
                btn_send_sms.setEnabled(true);
                Toast.makeText(BindPhoneActivity.this, "" + entity.getText(), Toast.LENGTH_SHORT).show();
                if (captchaOpen == 1) {
                    edit_check.setText("");
                    loadCaptcha();
                }
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int httpCode) {
                btn_send_sms.setEnabled(true);
                Toast.makeText(BindPhoneActivity.this, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, truncated: 45300 ms reads as 45.
                btn_send_sms.setText(getString(R.string.sms_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // At the end of the 90 seconds (90 × 1000 ms, ticking each second), the button
                // gets its original label back.
                btn_send_sms.setEnabled(true);
                btn_send_sms.setText(R.string.get_sms_code);
            }
        };
        countDownTimer.start();
    }

    private void bindPhone() {
        final String phone = phone();
        String code = edit_sms_code.getText().toString().trim();
        // The same phone check as in the SMS step, repeated because the field may have changed
        // since then.
        if (!PhoneUtil.isValid(PhoneUtil.DEFAULT_PREFIX, phone)) {
            Toast.makeText(this, R.string.mobile_num_no_full, Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.isEmpty()) {
            Toast.makeText(this, R.string.sms_code_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // Disabled for the request's lifetime and re-enabled in onAfter, so a double tap cannot
        // send two binds.
        btn_bind.setEnabled(false);
        ApiClient.getInstance().createService(ThirdLoginService.class).bindPhone(params).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                UserDataEntity user = UserSession.getInstance().getUserDataEntity();
                // With no session user nothing is stored locally, but the success result is still
                // set.
                if (user != null) {
                    user.setPhone(phone);
                    ReadHistoryDb.getInstance().saveUser(user);
                }
                Toast.makeText(BindPhoneActivity.this, R.string.bind_phone_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_PHONE_BOUND);
                finish();
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int ret) {
                Toast.makeText(BindPhoneActivity.this, "" + entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<String>> call, Throwable t, int httpCode) {
                Toast.makeText(BindPhoneActivity.this, R.string.http_request_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                btn_bind.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the ticks from writing to the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
