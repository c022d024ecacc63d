/*
 * Screen where a user arriving from a third-party login binds a phone number with an optional
 * image captcha and an SMS code. Once base settings are loaded, getAllowOpenImageVerify_v5 stores
 * a session key and the captcha switch in sessKey and captchaOpen, which later requests reuse.
 * Tapping the get-code text validates input and calls requestBindApi, whose SendCodeCallback
 * starts a 90-second countdown. Tapping Next validates again and calls verifySmsCode, which on
 * success either registers through RegisterHelper or opens ThirdLoginFillUserInfoActivity with the
 * third-party extras read in init.
 */
package cn.telvozo.quadalio.activity.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import event.AvatarUpdatedEvent;

import api.ThirdLoginService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ApiCallback;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.TextInputUtil;
import cn.telvozo.quadalio.activity.Forum.EditTextUtil;
import cn.telvozo.quadalio.activity.My.MapBuilder;
import cn.telvozo.quadalio.entity.login.CountryDetailEntity;
import cn.telvozo.quadalio.entity.login.v5_0.ImgVerifyCodeEntity;
import cn.telvozo.quadalio.util.PrivacyTextUtil;
import cn.telvozo.quadalio.util.EventBusHelper;
import cn.telvozo.quadalio.util.PhoneUtil;
import cn.telvozo.quadalio.util.RegisterHelper;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.wedgit.WarningView;
import cn.telvozo.quadalio.wedgit.dialog.PrivacyDialog;
import cn.telvozo.quadalio.wedgit.TipDialog;

import maps.MapUtils;

import com.cyrofen.base.apiservice.InitService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.user.FindPwdEntity;
import com.cyrofen.base.util.DefaultBus;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.NumberUtils;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.LogUtils;

import app.dialog.DialogFactory;

import event.RefreshEvent;

import java.util.HashMap;

import app.network.ApiClient;

import retrofit2.Call;

import prefs.PreferenceManager;

public class ThirdLoginBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.v_phone_divider)
    View v_phone_divider;
    @BindView(R.id.et_check)
    EditText etCheck;
    @BindView(R.id.v_check_divider)
    View v_check_divider;
    @BindView(R.id.et_check_sms)
    EditText etChecksms;
    @BindView(R.id.v_sms_divider)
    View v_sms_divider;
    @BindView(R.id.tv_get_message)
    TextView tvGetMessage;
    @BindView(R.id.btn_next)
    VariableStateButton btnNext;
    @BindView(R.id.tv_bind_account)
    TextView tvBindAccount;

    @BindView(R.id.iv_select_privacy_login)
    ImageView iv_privacy;

    @BindView(R.id.tv_read)
    TextView tvRead;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @BindView(R.id.tv_service)
    TextView tvService;

    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    /**
     * Third-party identity values copied from the launching intent in init and passed on to
     * BindAccountActivity, ThirdLoginFillUserInfoActivity or RegisterHelper.
     */
    public String unionId;
    public String thirdUsername;
    public String thirdLoginType;
    public String openId;
    public String nickname;
    public String gender;
    public String userIcon;
    /**
     * Non-null only while a countdown runs; updateGetMessageButton ignores every state change
     * while it is set.
     */
    public CountDownTimer smsTimer;
    /**
     * Countdown length; the timer runs COUNTDOWN_SECONDS * 1000 ms with a one-second tick.
     */
    public static final int COUNTDOWN_SECONDS = 90;
    /**
     * States for the get-code text: ENABLED and RESEND both leave it clickable with the same
     * label, and COUNTDOWN disables it and starts smsTimer.
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_RESEND = 2;
    public static final int STATE_COUNTDOWN = 3;
    public static final int STATE_LOADING = 11;

    public static final String KEY_PHONE = "phone";

    @BindView(R.id.country_divider)
    View countryDivider;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.tv_sms_code)
    TextView tvSmsCode;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindView(R.id.warningview)
    WarningView warningView;
    /**
     * Shown by SendCodeCallback for ret 705; its confirm button gets a TipDialogClickListener.
     */
    public TipDialog tipDialog;
    /**
     * sendingDialog covers the code-send request and is dismissed by SendCodeCallback.onAfter;
     * requestDialog covers verifySmsCode.
     */
    public ProgressDialog sendingDialog;
    public ProgressDialog requestDialog;
    /**
     * Session key from the last captcha response, sent back with code-send and captcha-refresh
     * requests; null before the first response arrives.
     */
    public String sessKey;
    /**
     * 1 when the captcha response turns the image captcha on; stays 0 until a response sets it, so
     * the captcha row starts hidden.
     */
    public int captchaOpen = 0;

    /**
     * Toggled by the privacy checkbox; while false, get-code and Next show PrivacyDialog first.
     */
    public boolean privacyChecked = false;

    @Override
    public boolean isSecureScreen() {
        return true;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_identify_phone);
        setSlideBack();
        ButterKnife.bind(this);
        // Skips registration if already registered; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this))
            MyApplication.getBus().register(this);
        initView();
        unionId = getIntent().getStringExtra("third_login_unionId");
        LogUtils.e("ThirdLoginBindPhoneActivity", "init===>>mUnionId: " + unionId);
        thirdUsername = getIntent().getStringExtra("third_login_username");
        thirdLoginType = getIntent().getStringExtra("third_login_type");
        openId = getIntent().getStringExtra("third_login_open_id");
        nickname = getIntent().getStringExtra("third_login_nickname");
        gender = getIntent().getStringExtra("third_login_gender");
        userIcon = getIntent().getStringExtra("third_login_usericon");

        LogUtils.e("ThirdLoginBindPhoneActivity", "init===>mNickname==>" + nickname + "\nthird_login_gender===>" + gender);
        // The country switch, default prefix and captcha loading depend on base settings, so they
        // wait until the settings are loaded; the observer goes ahead without checking success.
        if (BaseSettingUtils.getInstance().isLoaded()) {
            loadCaptchaAndHints();
        } else {
            this.mLoadingView.showLoadingView(true);
            BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
                @Override
                public void onBaseSettingReceived(boolean success) {
                    mLoadingView.dismissLoadingView();
                    loadCaptchaAndHints();
                }
            });
        }
        // The login tip loads independently of base settings.
        getTip(this);
    }

    /**
     * Next becomes clickable only when both the phone field and the SMS code field have text; the
     * captcha field is not checked in either captchaOpen branch.
     */
    private void updateNextButtonState() {
        String mobile = "" + etPhone.getText().toString();
        String check = etCheck.getText().toString();
        String sms = "" + etChecksms.getText().toString();

        if (captchaOpen == 0) {
            if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(sms))
                btnNext.setClickable(false);
            else
                btnNext.setClickable(true);
        } else {
            if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(sms))
                btnNext.setClickable(false);
            else
                btnNext.setClickable(true);
        }
    }

    /**
     * With the country-code switch on, shows the country row with the default name and prefix and
     * limits phone length by that prefix; otherwise hides the row and uses
     * PhoneUtil.DEFAULT_PREFIX's length. Called from initView and again after settings load, so
     * the second call reflects the loaded settings.
     */
    private void initCountryViews() {
        if (BaseSettingUtils.getInstance().getCountryCodeSwitch() == 1) {
            rlCountry.setVisibility(View.VISIBLE);
            countryDivider.setVisibility(View.VISIBLE);
            tvCountryName.setText(BaseSettingUtils.getInstance().getDefaultCountryName());
            tvPhone.setText(BaseSettingUtils.getInstance().getDefaultMobilePrefix());
            tvCountryName.setOnClickListener(this);
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneUtil.getMaxLength(BaseSettingUtils.getInstance().getDefaultMobilePrefix()))};
            etPhone.setFilters(filters);
        } else {
            rlCountry.setVisibility(View.GONE);
            countryDivider.setVisibility(View.GONE);
            tvPhone.setText(ResourceUtils.getString(R.string.login_sms_account));
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneUtil.getMaxLength(PhoneUtil.DEFAULT_PREFIX))};
            etPhone.setFilters(filters);
        }
    }

    private void startSmsCountdown() {
        // Ticks every second; for example, 45300 ms left shows 45 through integer division.
        smsTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetMessage.setText((millisUntilFinished / 1000L) + "秒后重获");
            }

            @Override
            public void onFinish() {
                // Cleared before the state change because updateGetMessageButton returns early
                // while smsTimer is non-null; in the other order the get-code text would stay
                // disabled.
                smsTimer = null;
                updateGetMessageButton(STATE_RESEND);
            }
        };
        smsTimer.start();
    }

    /**
     * The loading view shown here is dismissed by the captcha response handlers; this first
     * request sends an empty session key.
     */
    private void loadCaptchaAndHints() {
        mLoadingView.showLoading();
        initCountryViews();
        getAllowOpenImageVerify_v5("");
        updateBindHints();
    }

    /**
     * Validates the phone and SMS code, then checks the code with the server through
     * verifySmsCode, asking for privacy consent first when the box is unchecked.
     */
    private void submitBindPhone() {
        String mobile;
        // With the country switch on, the phone is the prefix label and the number joined by one
        // space; for example, prefix text 86 and number 13800000000 give "86 13800000000".
        if (BaseSettingUtils.getInstance().getCountryCodeSwitch() == 1) {
            mobile = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            mobile = TextInputUtil.getTrimmedText(etPhone);
        }
        String smsCode = etChecksms.getText().toString();
        if (BaseSettingUtils.getInstance().getCountryCodeSwitch() == 1) {
            // Validity is judged against the displayed prefix when the switch is on, and against
            // PhoneUtil.DEFAULT_PREFIX otherwise.
            if (!PhoneUtil.isValidPhone(tvPhone.getText().toString().trim(), etPhone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            if (!PhoneUtil.isValidPhone(PhoneUtil.DEFAULT_PREFIX, etPhone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }
        if (StringUtils.isEmpty(mobile)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(smsCode)) {
            warningView.showWarning("验证码不能为空！");
            return;
        }

        // Accepting the dialog runs verification, but this lambda does not set privacyChecked,
        // unlike the get-code path.
        if (!privacyChecked) {
            new PrivacyDialog(mContext).showWithOk(() -> {
                verifySmsCode(mobile, smsCode);
                return null;
            });
            return;
        }
        verifySmsCode(mobile, smsCode);
    }

    /**
     * Returns at once while a countdown runs, so text-watcher updates cannot re-enable the
     * get-code text mid-countdown; the timer's onFinish clears smsTimer first so that its RESEND
     * call gets through.
     */
    private void updateGetMessageButton(int state) {
        if (smsTimer != null) return;
        switch (state) {
            case STATE_ENABLED:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                tvGetMessage.setText(R.string.get_sms_code_with_space);
                break;
            case STATE_RESEND:
                tvGetMessage.setClickable(true);
                tvGetMessage.setTextColor(Color.parseColor("#507DAF"));
                tvGetMessage.setText(R.string.get_sms_code_with_space);
                break;
            case STATE_COUNTDOWN:
                tvGetMessage.setClickable(false);
                tvGetMessage.setTextColor(Color.parseColor("#507daf"));
                tvGetMessage.setText(COUNTDOWN_SECONDS + "秒后重获");
                // The fixed text is shown until onTick replaces it with the remaining seconds.
                startSmsCountdown();
                break;
        }
    }

    /**
     * Lets SendCodeCallback update the private button state.
     */
    public static void invokeUpdateGetMessageButton(ThirdLoginBindPhoneActivity activity, int state) {
        activity.updateGetMessageButton(state);
    }

    /**
     * Runs after initCountryViews in loadCaptchaAndHints, so with the switch off the label set
     * there is replaced by verify_phone.
     */
    private void updateBindHints() {
        if (BaseSettingUtils.getInstance().getCountryCodeSwitch() != 1) {
            tvPhone.setText(getString(R.string.verify_phone));
        }
        etPhone.setHint("输入" + getString(R.string.verify_phone));
        tvSmsCode.setText("短信验证码");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
    }
    /**
     * Sets up the views: Next starts non-clickable, the captcha row stays hidden until a captcha
     * response opens it, and two progress dialogs cover sending and verifying. It then attaches
     * watchers that keep the get-code and Next states in step with the input.
     */
    private void initView() {
        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
        PrivacyTextUtil.INSTANCE.setupPrivacyLinks(tvRead, tvPrivacy, tvService);

        tipDialog = new TipDialog(mContext);
        btnNext.setClickable(false);
        // Next reads as register when RegisterHelper reports the SMS login type, since success
        // then registers directly.
        if (RegisterHelper.INSTANCE.isSmsLoginType()) {
            btnNext.setText("注册");
        }

        rl_check.setVisibility(View.GONE);
        sendingDialog = DialogFactory.createProgressDialog(mContext);
        sendingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sendingDialog.setMessage(getString(R.string.sending));

        requestDialog = DialogFactory.createProgressDialog(mContext);
        requestDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        requestDialog.setMessage("请求中...");

        updateGetMessageButton(STATE_ENABLED);

        initCountryViews();

        rlFinish.setOnClickListener(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns on non-digit input; the text is kept.
                if(!NumberUtils.isDigitsOnly(s.toString())){
                    Toast.makeText(mContext, "手机号码必须为纯数字", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In either captcha mode, the get-code text becomes RESEND when the phone has text
                // and ENABLED when it is empty; both are ignored during a countdown.
                if (captchaOpen == 0) {
                    if (!StringUtils.isEmpty(s.toString()))
                        updateGetMessageButton(STATE_RESEND);
                    else
                        updateGetMessageButton(STATE_ENABLED);
                } else {
                    if (!StringUtils.isEmpty(s.toString()))
                        updateGetMessageButton(STATE_RESEND);
                    else
                        updateGetMessageButton(STATE_ENABLED);
                }
                updateNextButtonState();
            }
        });
        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the captcha on and no phone the state is ENABLED; otherwise it is RESEND.
                if (EditTextUtil.isEmpty(etPhone) && captchaOpen != 0) {
                    updateGetMessageButton(STATE_ENABLED);
                } else {
                    updateGetMessageButton(STATE_RESEND);
                }
                updateNextButtonState();
            }
        });
        etChecksms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });

        // Each field's divider is highlighted while that field has focus.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_phone_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        etCheck.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_check_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });

        etChecksms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_selected));
                } else {
                    v_sms_divider.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    /**
     * Handles the Butter Knife ids plus rl_finish, which is wired only through
     * setOnClickListener(this) in initView.
     */
    @OnClick({R.id.btn_next, R.id.tv_get_message, R.id.tv_country_name, R.id.tv_bind_account, R.id.tv_privacy, R.id.tv_service, R.id.iv_select_privacy_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
                
            case R.id.iv_select_privacy_login:
                if (privacyChecked) {
                    privacyChecked = false;
                    iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                } else {
                    privacyChecked = true;
                    iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                }
                break;
                
            case R.id.tv_privacy:
                WebNavigator.openPrivacyPolicy(mContext);
                break;
                
            case R.id.tv_service:
                WebNavigator.openUserAgreement(mContext);
                break;
                
            case R.id.btn_next:
                submitBindPhone();
                break;
            case R.id.tv_get_message:
                // Checks run in order: the phone is present, the captcha is present when
                // captchaOpen is 1, then privacy consent; only after all three is a code
                // requested.
                if (EditTextUtil.isEmpty(etPhone)) {
                    warningView.showWarning("请填写手机号");
                    break;
                }
                if (captchaOpen == 1 && EditTextUtil.isEmpty(etCheck)) {
                    warningView.showWarning("请填写验证码");
                    break;
                }
                if (!privacyChecked) {
                    // Accepting consent here also ticks the checkbox, then continues with the same
                    // captcha-or-SMS choice as below.
                    new PrivacyDialog(mContext).showWithOk(() -> {
                        privacyChecked = true;
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                        if (captchaOpen == 1) {
                            bindWithCheckCode();
                        } else {
                            bindWithSmsCode();
                        }
                        return null;
                    });
                    break;
                }
                // With captchaOpen 1 the captcha text is sent as the code; otherwise the SMS
                // field's text is sent.
                if (captchaOpen == 1) {
                    bindWithCheckCode();
                } else {
                    bindWithSmsCode();
                }
                break;
            case R.id.tv_bind_account:
                // Passes the third-party identity to BindAccountActivity; userIcon is not
                // included.
                Intent intent = new Intent(mContext, BindAccountActivity.class);
                intent.putExtra("third_login_username", thirdUsername);
                intent.putExtra("third_login_unionId", unionId);
                intent.putExtra("third_login_open_id", openId);
                intent.putExtra("third_login_type", thirdLoginType);
                intent.putExtra("third_login_nickname", nickname);
                intent.putExtra("third_login_gender", gender);
                mContext.startActivity(intent);
                break;
            case R.id.tv_country_name:
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
        }
    }

    /**
     * Sends a code request using the SMS field's current text as the code; SendCodeCallback then
     * handles the reply in SMS mode.
     */
    public final void bindWithSmsCode() {
        String mobile;
        if (BaseSettingUtils.getInstance().getCountryCodeSwitch() == 1) {
            mobile = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            mobile = TextInputUtil.getTrimmedText(etPhone);
        }
        String verifyCode = etChecksms.getText().toString();
        sendingDialog.show();
        requestBindApi(mobile, verifyCode, true);
    }

    /**
     * Sends a code request with the captcha text as the code, clearing the SMS field first;
     * SendCodeCallback handles the reply in captcha mode.
     */
    public final void bindWithCheckCode() {
        String mobile;
        if (BaseSettingUtils.getInstance().getCountryCodeSwitch() == 1) {
            mobile = tvPhone.getText().toString().trim() + " " + etPhone.getText().toString().trim();
        } else {
            mobile = TextInputUtil.getTrimmedText(etPhone);
        }
        String verifyCode = etCheck.getText().toString();
        etChecksms.setText("");
        sendingDialog.show();
        requestBindApi(mobile, verifyCode, false);
    }

    /**
     * Posts the phone, the code, type 0 and the current sessKey to sendVerifyCode. bindPhone
     * becomes SendCodeCallback.smsMode, and sendingDialog must already be showing because that
     * callback dismisses it.
     */
    public final void requestBindApi(String mobile, String verifyCode, boolean bindPhone) {
        HashMap<String, Object> params = MapUtils.newHashMap("phone", mobile, "code", verifyCode);
        params.put("type", 0);
        params.put("sessKey", sessKey);
        ApiClient.getInstance().create(ThirdLoginService.class)
                .sendVerifyCode(params)
                .enqueue(new SendCodeCallback(this, bindPhone));
    }

    /**
     * Checks the phone and code with checkVerifyCode while requestDialog shows; the success
     * handler reuses mobile for the next step.
     */
    public final void verifySmsCode(String mobile, String code) {
        requestDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("verifyCode", code);
        ApiClient.getInstance().create(ThirdLoginService.class)
                .checkVerifyCode(params)
                .enqueue(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onAfter() {
                        requestDialog.dismiss();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int id) {
                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {
                        // A rejected check fetches a new captcha with the current session key and
                        // clears the captcha field before showing the server text.
                        getAllowOpenImageVerify_v5(sessKey);
                        etCheck.setText("");
                        Toast.makeText(mContext, "" + data.getText(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuc(BaseEntity<String> data) {
                        // Only ret 0 continues; the branch then depends on
                        // RegisterHelper.isSmsLoginType.
                        if (data.getRet() == 0) {
                            final RegisterHelper helper = RegisterHelper.INSTANCE;
                            if (helper.isSmsLoginType()) {
                                // Registers directly with the third-party identity and the phone;
                                // on success this screen closes and AvatarUpdatedEvent(0) is
                                // posted.
                                helper.registerThirdParty(mContext, gender, thirdLoginType, openId, unionId, "", mobile, new RegisterHelper.RegisterListener() {
                                    @Override
                                    public void onSuccess() {
                                        finish();
                                        DefaultBus.post(new AvatarUpdatedEvent(0));
                                    }

                                    @Override
                                    public void onFailure(@NonNull String msg) {
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // Otherwise marks the user logged in and opens
                                // ThirdLoginFillUserInfoActivity with the phone and all
                                // third-party extras; this screen is not finished here.
                                PreferenceManager.getInstance().putBoolean("is_logined", true);
                                Intent intent = new Intent(mContext, ThirdLoginFillUserInfoActivity.class);
                                intent.putExtra("comeType", "phone");
                                intent.putExtra("phone", mobile);
                                intent.putExtra("third_login_unionId", unionId);
                                intent.putExtra("third_login_open_id", openId);
                                intent.putExtra("third_login_type", thirdLoginType);
                                intent.putExtra("third_login_username", thirdUsername);
                                intent.putExtra("third_login_nickname", nickname);
                                intent.putExtra("third_login_gender", gender);
                                intent.putExtra("third_login_usericon", userIcon);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Country picked in SelectCountryActivity. The phone length filter follows the new prefix.
     */
    public void onEvent(CountryDetailEntity countryDetailEntity) {
        if (countryDetailEntity != null) {
            tvCountryName.setText(countryDetailEntity.getCountry());
            String prefix = countryDetailEntity.getMobile_prefix();
            tvPhone.setText(prefix);
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneUtil.getMaxLength(prefix))};
            etPhone.setFilters(filters);
        }
    }

    @Override
    public void setAppTheme() {
    }

    /**
     * Refreshes the captcha with the stored session key and clears both code fields.
     */
    public void onEvent(RefreshEvent refreshEvent) {
        getAllowOpenImageVerify_v5(sessKey);
        etCheck.setText("");
        etChecksms.setText("");
    }

    /**
     * Requests captcha settings for the given session key. On success it stores sessKey and
     * captchaOpen. When open is 1, it strips the data-URI prefix from the base64 JPEG and decodes
     * it into imv_check, and tapping the image fetches a new one.
     */
    public void getAllowOpenImageVerify_v5(String requestSessKey) {
        HashMap<String, Object> params = MapBuilder.of("sessKey", requestSessKey);
        ApiClient.getInstance().create(ThirdLoginService.class).getImageVerifyCode(params).enqueue(new ApiCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int id) {
                // On failure the loading view shows the error, with a retry that repeats the
                // request using the stored sessKey.
                try {
                    if (mLoadingView != null) {
                        mLoadingView.showFailed(id);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllowOpenImageVerify_v5(sessKey);
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> data, int ret) {
                // Other ret values only dismiss the loading view; sessKey and captchaOpen keep
                // their previous values.
                mLoadingView.dismissLoadingView();
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> data) {
                try {
                    // Both values are stored before the view updates, so later requests and
                    // watchers use them even if decoding below throws.
                    sessKey = data.getData().getSessKey();
                    captchaOpen = data.getData().getOpen();
                    if (captchaOpen == 1) {        //开启验证码
                        rl_check.setVisibility(View.VISIBLE);
                        String imageBase64String1 = data.getData().getCaptcha().replace("data:image/jpeg;base64,", "");
                        byte[] bytes1 = Base64.decode(imageBase64String1, Base64.DEFAULT);
                        imv_check.setImageBitmap(BitmapFactory.decodeByteArray(bytes1, 0, bytes1.length));
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getAllowOpenImageVerify_v5(sessKey);
                            }
                        });
                    } else {
                        rl_check.setVisibility(View.GONE);
                    }
                    mLoadingView.dismissLoadingView();
                } catch (Exception error) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops its ticks from updating views after destroy.
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (smsTimer != null) {
            smsTimer.cancel();
        }
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBusHelper here; onDestroy unregisters from both buses.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        finish();
    }

    /**
     * 获取提示信息
     */
    public void getTip(Context context) {
        // Fetches the login tip: non-empty HTML is shown with clickable links, and an empty tip
        // makes the view invisible while it keeps its space.
        ApiClient.getInstance().create(InitService.class).findPwd().enqueue(new ApiCallback<BaseEntity<FindPwdEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<FindPwdEntity>> call, Throwable t, int id) {

            }

            @Override
            public void onSuc(BaseEntity<FindPwdEntity> data) {
                if (!TextUtils.isEmpty(data.getData().getLogin_tip())) {
                    tv_tip.setVisibility(View.VISIBLE);
                    //让文字支持滚动
                    tv_tip.setMovementMethod(ScrollingMovementMethod.getInstance());
                    //让文字支持点击
                    tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_tip.setText(Html.fromHtml(data.getData().getLogin_tip()));
                } else {
                    tv_tip.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<FindPwdEntity> data, int ret) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

}
