/*
 * Runs a phone-number and SMS-code login screen whose layout, colours and divider lines depend on
 * the configured login style. On start it shows a loading view and requests the base settings;
 * their arrival sets up the country prefix row and asks the server whether an image captcha is
 * needed, storing the returned sessKey and open flag that later requests reuse. The get-code
 * button validates the number and optional captcha, sends the SMS request and, on success, starts
 * a 90-second countdown through setGetCodeState. The login button validates again, logs in with
 * the code, saves the user, tries the IM login and closes the screen. A privacy-agreement dialog
 * can gate both requests.
 */
package cn.telvozo.quadalio.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ApiCallback;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ImageTintUtil;
import cn.telvozo.quadalio.activity.Chat.TextInputUtil;
import cn.telvozo.quadalio.activity.Forum.EditTextUtil;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.MapBuilder;
import cn.telvozo.quadalio.entity.login.CountryDetailEntity;
import cn.telvozo.quadalio.entity.login.v5_0.ImgVerifyCodeEntity;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.util.PrivacyTextUtil;
import cn.telvozo.quadalio.util.EventBusHelper;
import cn.telvozo.quadalio.util.PhoneUtil;
import cn.telvozo.quadalio.util.ThirdPartyLogin;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.util.BackgroundImageHelper;
import cn.telvozo.quadalio.wedgit.WarningView;
import cn.telvozo.quadalio.wedgit.dialog.PrivacyDialog;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.basesetting.observer.BaseSettingObserver_LoginSmsActivity;
import com.cyrofen.base.util.UserLoginHelper;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.util.TextCheckUtils;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.bean.config.Login;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import app.dialog.DialogFactory;

import java.util.HashMap;

import maps.MapUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

import api.ThirdLoginService;

import account.UserSession;

import stat.LoginStatReporter;

import text.TextJoiner;

public class LoginSmsActivity extends BaseActivity implements View.OnClickListener, BaseSettingObserver_LoginSmsActivity {

    /**
     * Used both as the timer length and as the first label shown, so changing it changes both.
     */
    public static final int COUNTDOWN_SECONDS = 90;
    /**
     * The three values are the only states setGetCodeState handles; any other value falls into its
     * default branch and changes nothing.
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_GET_CODE = 2;
    public static final int STATE_COUNTDOWN = 3;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_check)
    EditText et_check;
    @BindView(R.id.tv_get_message)
    TextView tv_get_message;
    @BindView(R.id.btn_login)
    VariableStateButton btn_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.tv_regist_login)
    TextView registTv;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.et_check_sms)
    EditText et_check_sms;
    @BindView(R.id.rl_check)
    RelativeLayout rl_check;
    @BindView(R.id.imv_check)
    ImageView imv_check;
    @BindView(R.id.tv_password_login)
    TextView tv_password_login;
    @BindView(R.id.warningview)
    WarningView warningView;
    @BindView(R.id.rl_country)
    RelativeLayout rl_country;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.giv_bg)
    ImageView givBg;
    @BindView(R.id.rl_check_sms)
    RelativeLayout rlCheckSms;//验证码所在栏

    //协议
    @BindView(R.id.tv_des_privacy)
    TextView tvDescPrivacy;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.iv_select_privacy_login)
    ImageView iv_privacy;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    // variable
    public Context context;
    public ProgressDialog loginDialog;
    public ProgressDialog sendingDialog;
    public CountDownTimer countDownTimer;
    public ThirdPartyLogin taskHandle;
    public Activity activity;
    /**
     * Stays 0 until the captcha query succeeds. At 1 the captcha row is shown, and it becomes
     * required for the get-code request and for enabling the login button.
     */
    public int imageVerifyOpen = 0;
    /**
     * Empty on the first captcha query. It is then replaced with the key the server returns, and
     * that key goes with every later captcha refresh and SMS request.
     */
    public String sessKey = "";
    /**
     * "2" is the default. "1" selects the layout without a background, which also holds the three
     * underline views below. That style uses plain icons and blue text colours.
     */
    public String loginStyle = "2";

    /**
     * Found only when loginStyle is "1" and null otherwise. setListener attaches the focus
     * listeners that use them only for that style.
     */
    public View viewEditNum;
    public View viewEditCodeIv;
    public View viewEditCodeSms;
    /**
     * The false start value is overwritten in init by the intent extra, which defaults to true
     * when the extra is absent.
     */
    public boolean canStPrivacy = false; //是否强制要同意隐私协议
    /**
     * Set only through setPrivacyChecked, which also swaps the checkbox icon.
     */
    public boolean privacyChecked = false;

    @Override
    public void init(Bundle savedInstanceState) {
        // Any exception while reading the config chain, such as a missing section, lands in the
        // catch and falls back to the default layout.
        try {
            Login login = ConfigProvider.getInstance(this).getConfig().getBase_setting().getLogin();
            if (login != null) {
                loginStyle = login.getStyle();
                if (loginStyle.equals("1")) {
                    setContentView(R.layout.activity_sms_login_nobg);
                    viewEditNum = this.findViewById(R.id.v_edit_num);
                    viewEditCodeIv = this.findViewById(R.id.v_edit_codeIv);
                    viewEditCodeSms = this.findViewById(R.id.v_edit_codeSms);
                } else {
                    setContentView(R.layout.activity_sms_login);
                }
            } else {
                setContentView(R.layout.activity_sms_login);
            }
        } catch (Exception e) {
            setContentView(R.layout.activity_sms_login);
        }

        // Must follow setContentView, because the bound views come from whichever layout was
        // chosen above.
        ButterKnife.bind(this);
        // Unregistered in onDestroy. The same instance is also registered with EventBusHelper in
        // onCreate.
        MyApplication.getBus().register(this);
        setSlideBack();
        activity = this;
        context = LoginSmsActivity.this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Style "1" uses the icon as drawn. Other styles tint it white to stand out on the
        // background image, and setPrivacyChecked keeps the same split.
        if ("1".equals(loginStyle)) {
            iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
        } else {
            ImageTintUtil.tintImage(context, R.color.white, ContextCompat.getDrawable(context, R.mipmap.ic_privacy_noselected), iv_privacy);
        }
        if (getIntent() != null) {
            String phone = getIntent().getStringExtra("phone");
            if (!StringUtils.isEmpty(phone)) {
                et_phone.setText(phone);
            }
            //是否强制要同意隐私协议
            canStPrivacy = getIntent().getBooleanExtra("canStPrivacy", true);
            if (canStPrivacy) {
                tvDescPrivacy.setText("我已阅读并同意");
                iv_privacy.setVisibility(View.VISIBLE);
            } else {
                iv_privacy.setVisibility(View.GONE);
            }
        }
        PrivacyTextUtil.Companion.setTextUtils(tvDescPrivacy, tvService, tvPrivacy);
        // Runs before initProgressDialogs. setOnClickListener makes btn_login clickable, and the
        // later setClickable(false) must come after it to leave the button disabled until both
        // fields are filled.
        setListener();
        initProgressDialogs();
        // This loading view stays up until the captcha query finishes, because its onAfter
        // dismisses it. On a base-settings failure it switches to a retry screen.
        mLoadingView.showLoading(false);
        BackgroundImageHelper.loadBackground(givBg);
        //加载基础设置信息
        BaseSettingUtils.getInstance().requestBaseSetting(this);
    }

    @Override
    public void setAppTheme() {
        // Changes the status-bar icons only when the config asks for a white login status bar.
        // Dark icons are used for style "1" and light icons otherwise.
        if (ConfigHelper.isLoginStatusWhite(this)) {
            if ("1".equals(LoginActivity.getLoginStyle(this))) {
                setStatusBarIconDark(true);
            } else {
                setStatusBarIconDark(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without going through finishActivity, so no result code is set and
        // MainTabActivity is not started.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
    }

    private void setListener() {
        tv_regist.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_password_login.setOnClickListener(this);
        registTv.setOnClickListener(this);
        tv_get_message.setOnClickListener(this);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each change that leaves the text non-numeric shows
                // another toast. Nothing is removed from the field.
                if (!TextCheckUtils.isNumeric(s.toString())) {
                    Toast.makeText(context, "手机号码必须为纯数字", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing the first digit moves the get-code label to the clickable
                // blue state, and clearing the field returns it to the initial look. While a
                // countdown runs, setGetCodeState ignores both calls.
                if (!StringUtils.isEmpty(s.toString())) {
                    setGetCodeState(STATE_GET_CODE);
                } else {
                    setGetCodeState(STATE_ENABLED);
                }
                updateLoginButton();
            }
        });
        et_check.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks at the phone field, not the captcha, so typing a captcha only re-applies
                // the same state the phone watcher would.
                if (!EditTextUtil.isEmpty(et_phone)) {
                    setGetCodeState(STATE_GET_CODE);
                } else {
                    setGetCodeState(STATE_ENABLED);
                }
                updateLoginButton();
            }
        });
        et_check_sms.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The SMS field only affects the login button, not the get-code label.
                updateLoginButton();
            }
        });
        // Other styles have no underline views, so the focus listeners below are skipped to avoid
        // using null views.
        if (!loginStyle.equals("1")) {
            return;
        }
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The underline turns blue while the phone field has focus and goes back to
                    // the divider colour when focus leaves.
                    viewEditNum.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                } else {
                    viewEditNum.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        et_check.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewEditCodeIv.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                } else {
                    viewEditCodeIv.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        et_check_sms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewEditCodeSms.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                } else {
                    viewEditCodeSms.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
    }

    /**
     * The "" prefix turns the text into a non-null String. With the captcha off, the button needs
     * a phone and an SMS code. With it on, it also needs the captcha text: a phone and an SMS code
     * with an empty captcha leave it disabled.
     */
    private void updateLoginButton() {
        String phone = "" + et_phone.getText().toString();
        String image = "" + et_check.getText().toString();
        String check = "" + et_check_sms.getText().toString();
        if (imageVerifyOpen == 0) {//不需要图片验证码的时候
            if (!StringUtils.isEmpty(phone)
                    && !StringUtils.isEmpty(check)) {//点亮
                btn_login.setClickable(true);
            } else {
                btn_login.setClickable(false);
            }
        } else {//需要图片验证码的时候不仅要检查手机号，还要验证另外两个输入框
            if (!StringUtils.isEmpty(phone) && !StringUtils
                    .isEmpty(check) && !StringUtils
                    .isEmpty(image)) {//点亮
                btn_login.setClickable(true);
            } else {
                btn_login.setClickable(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (taskHandle != null) taskHandle.dismissDialog();
    }

    /**
     * Undoes both event-bus registrations made in init and onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        if (taskHandle != null) taskHandle.dismissDialog();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * ButterKnife binds the three ids named in the annotation. setListener binds the rest, and
     * initCountryView binds rl_country only when the country row is shown.
     */
    @Override
    @OnClick({R.id.tv_service, R.id.tv_privacy, R.id.iv_select_privacy_login})
    public void onClick(View v) {
        switch (v.getId()) {
            // Both registration entries fall through to the same call. false means no phone number
            // is carried into the registration screen.
            case R.id.tv_regist_login://注册、登录
            case R.id.tv_regist:
                goToRegister(false);
                break;
            case R.id.tv_forget:
                OneClickVerifyUtils.openForget(this);
                break;
            case R.id.tv_service:
                WebNavigator.openServiceAgreement(mContext);
                break;
            case R.id.tv_privacy:
                WebNavigator.openPrivacyPolicy(mContext);
                break;
            case R.id.tv_get_message://获取验证码
                // Checks run in order: phone present, captcha present if required, then privacy.
                // Each failure stops with a toast before any request is sent.
                if (EditTextUtil.isEmpty(et_phone)) {
                    Toast.makeText(activity, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imageVerifyOpen == 1 && EditTextUtil.isEmpty(et_check)) {
                    Toast.makeText(activity, "请先输入图片验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Accepting in the dialog also ticks the checkbox, so the next tap skips the
                // dialog.
                if (canStPrivacy && !privacyChecked) {
                    PrivacyDialog dialog = new PrivacyDialog(mContext);
                    dialog.showWithOk(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            setPrivacyChecked(true);
                            validateAndSendCode();
                            return null;
                        }
                    });
                } else {
                    validateAndSendCode();
                }
                break;
            case R.id.tv_password_login://密码登陆
                // fill_account is passed on, defaulting to true, and isPwd marks the password
                // mode. finish() removes this screen so back does not return to it.
                Intent i = new Intent(this, LoginActivity.class);
                if (getIntent() != null) {
                    i.putExtra("fill_account", getIntent().getBooleanExtra("fill_account", true));
                }
                i.putExtra("check_login", false);
                i.putExtra("isPwd", true);
                startActivity(i);
                finish();
                break;
            case R.id.btn_login://登录
                submitLogin();
                break;
            case R.id.rl_country://国家
                startActivity(new Intent(this, SelectCountryActivity.class));
                break;
            case R.id.iv_select_privacy_login://注册隐私协议
                // Toggles the agreement state and its icon.
                if (privacyChecked) {
                    setPrivacyChecked(false);
                } else {
                    setPrivacyChecked(true);
                }
                break;
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the number sent to the server and validates it before any request. The SMS field is
     * cleared so an old code is not submitted with the new one.
     */
    private void validateAndSendCode() {
        String phone;
        if (BaseSettingUtils.getInstance().getOpenCountry() == 1) {
            // With countries on, the prefix and number are joined by one space: a prefix "+86" and
            // "13800000000" give "+86 13800000000". The check uses the prefix and the untrimmed
            // number separately.
            phone = tv_phone.getText().toString().trim() + " " + et_phone.getText().toString().trim();
            if (!PhoneUtil.isValid(tv_phone.getText().toString().trim(), et_phone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            // Without countries, only the trimmed number is sent, and it is checked against
            // PhoneUtil.DEFAULT_PREFIX.
            phone = TextInputUtil.getTrimmedText(et_phone);
            if (!PhoneUtil.isValid(PhoneUtil.DEFAULT_PREFIX, et_phone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }
        // Stays null when no captcha is required and is sent as the "code" value.
        String check = null;
        if (imageVerifyOpen == 1) { //若需要图片验证码，检查图片验证码
            check = et_check.getText().toString();
            if (StringUtils.isEmpty(check)) {
                warningView.showWarning(getResources().getString(R.string.check_verify_code));
                return;
            }
        }
        // Dismissed in the request's onAfter.
        sendingDialog.show();
        et_check_sms.setText("");
        requestSmsCode(phone, check);
    }

    private void requestSmsCode(String phone, String check) {
        // type is fixed at 2 for this request. sessKey ties the captcha text to the image the
        // server issued.
        HashMap<String, Object> params = MapUtils.of("phone", phone, "code", check);
        params.put("type", 2);
        params.put("sessKey", sessKey);
        ApiClient.getInstance().create(ThirdLoginService.class).post(params).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onAfter() {
                if (sendingDialog != null && sendingDialog.isShowing()) sendingDialog.dismiss();
            }

            @Override
            public void onSuc(BaseEntity<String> baseEntity) {
                try {
                    // Only ret 0 starts the countdown. The catch swallows a missing resource while
                    // the label is updated.
                    if (baseEntity.getRet() == 0) {
                        setGetCodeState(STATE_COUNTDOWN);
                    }
                } catch (Resources.NotFoundException ignored) {
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> baseEntity, int ret) {
                // 709 sends the user to registration with the typed number prefilled.
                if (ret == 709) {
                    goToRegister(true);
                } else {
                    // Any other code loads a fresh captcha image when one is in use and clears the
                    // old answer, which cannot be reused. Then the server message is shown.
                    if (imageVerifyOpen == 1) isAllowOpenImageVerify_v5(sessKey);
                    et_check.setText("");
                    Toast.makeText(context, "" + baseEntity.getText(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int id) {
            }
        });
    }

    private void initProgressDialogs() {
        // The login button starts disabled. updateLoginButton turns it on once the fields are
        // filled.
        btn_login.setClickable(false);

        sendingDialog = DialogFactory.create(this);
        sendingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sendingDialog.setMessage(getString(R.string.sending));

        loginDialog = DialogFactory.create(this);
        loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginDialog.setMessage("正在登录");
        // Gives the get-code label its initial text and colour. No timer exists yet, so the guard
        // in setGetCodeState lets it through.
        setGetCodeState(STATE_ENABLED);
    }

    /**
     * Called with "" after the base settings load, and with the stored key when the image is
     * tapped or a code request fails. onAfter dismisses the loading view shown in init.
     */
    public void isAllowOpenImageVerify_v5(String sessKey) {
        //第一次 sessKey=""//以后不是第一次就用之前返回的sessKey
        HashMap<String, Object> hashMap = MapBuilder.of("sessKey", sessKey);
        ApiClient.getInstance().create(ThirdLoginService.class).getImgVerifyCode(hashMap).enqueue(new ApiCallback<BaseEntity<ImgVerifyCodeEntity>>() {
            @Override
            public void onAfter() {
                mLoadingView.dismissLoadingView();
            }

            @Override
            public void onSuc(BaseEntity<ImgVerifyCodeEntity> baseEntity) {
                try {
                    // The returned key and open flag replace the current ones, so the next SMS
                    // request sends the matching key.
                    LoginSmsActivity.this.sessKey = baseEntity.getData().getSessKey();
                    imageVerifyOpen = baseEntity.getData().getOpen();
                    if (imageVerifyOpen == 1) {
                        rl_check.setVisibility(View.VISIBLE);
                        // Strips the JPEG data-URI prefix so only the Base64 payload is decoded
                        // into the bitmap. Any exception in this block, such as missing data, is
                        // ignored.
                        String base64Str = baseEntity.getData().getCaptcha().replace("data:image/jpeg;base64,", "");
                        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        imv_check.setImageBitmap(bitmap);
                        // Tapping the image loads a new one under the current session key.
                        imv_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                isAllowOpenImageVerify_v5(LoginSmsActivity.this.sessKey);
                            }
                        });
                    } else {
                        // With the flag off, the row is hidden and no captcha is required.
                        rl_check.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onOtherRet(BaseEntity<ImgVerifyCodeEntity> baseEntity, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<ImgVerifyCodeEntity>> call, Throwable t, int id) {
            }
        });
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // Runs for COUNTDOWN_SECONDS (90) and ticks once a second. The first tick shows about 89
        // or 90 before counting down to 1.
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: 45,300 ms remaining shows "45秒后重获".
                tv_get_message.setText(millisUntilFinished / 1000 + "秒后重获");
            }

            @Override
            public void onFinish() {
                // Cleared before the state change, because setGetCodeState does nothing while a
                // timer exists. The label then returns to the clickable get-code state.
                countDownTimer = null;
                setGetCodeState(STATE_GET_CODE);
            }
        };
        countDownTimer.start();
    }

    /**
     * 获取验证码状态
     */
    private void setGetCodeState(int state) {
        // A running timer blocks every state change. Text edits cannot restore the label
        // mid-countdown, and a second STATE_COUNTDOWN call cannot start a second timer.
        if (countDownTimer == null) {
            switch (state) {
                case STATE_ENABLED: // 初始状态
                    tv_get_message.setClickable(true);
                    if (loginStyle.equals("1")) {
                        tv_get_message.setTextColor(Color.parseColor("#4c9ee8"));
                    } else {
                        tv_get_message.setTextColor(Color.parseColor("#99FFFFFF"));
                    }
                    tv_get_message.setText(R.string.get_sms_code);
                    break;
                case STATE_GET_CODE: // 验证码点击状态
                    tv_get_message.setClickable(true);
                    // This colour is the same for both styles, unlike the other two states.
                    tv_get_message.setTextColor(Color.parseColor("#507daf"));
                    tv_get_message.setText(R.string.get_sms_code);
                    break;
                case STATE_COUNTDOWN: // 正在倒计时状态
                    // Not clickable during the countdown, so no second SMS can be requested until
                    // onFinish.
                    tv_get_message.setClickable(false);
                    if (loginStyle.equals("1")) {
                        tv_get_message.setTextColor(Color.parseColor("#554c9ee8"));
                    } else {
                        tv_get_message.setTextColor(Color.WHITE);
                    }
                    // This sets the first label right away, before the timer's first tick arrives.
                    // It reads COUNTDOWN_SECONDS, as the timer does.
                    tv_get_message.setText(COUNTDOWN_SECONDS + "秒后重获");
                    startCountDown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 输入框是否允许输入
     */

    private void setInputsEnabled(boolean enabled) {
        // Turns the phone, captcha, register and forget views on or off together. The SMS field
        // and login button are not touched. Any exception is swallowed.
        try {
            if (enabled) {
                et_phone.setEnabled(true);
                tv_regist.setEnabled(true);
                tv_forget.setEnabled(true);
                et_check.setEnabled(true);
            } else {
                et_phone.setEnabled(false);
                et_check.setEnabled(false);
                tv_regist.setEnabled(false);
                tv_forget.setEnabled(false);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Receives the chosen country from the event bus and updates the shown name and the prefix
     * that the phone validation and request read from tv_phone.
     */
    public void onEvent(CountryDetailEntity entity) {
        if (entity != null) {
            tv_country.setText(entity.getCountry());
            String mobile_prefix = entity.getMobile_prefix();
            tv_phone.setText(mobile_prefix);
        }
    }

    //初始化
    private void initCountryView() {
        // Country mode shows the picker with the default name and prefix, adds top margins of 25dp
        // above the login button and 35dp above the title, and limits the number length to
        // PhoneUtil's maximum for the default prefix.
        if (BaseSettingUtils.getInstance().getOpenCountry() == 1) {
            rl_country.setVisibility(View.VISIBLE);
            tv_country.setText(BaseSettingUtils.getInstance().getDefaultCountryName());
            tv_phone.setText(BaseSettingUtils.getInstance().getDefaultMobilePrefix());
            rl_country.setOnClickListener(this);
            LinearLayout.LayoutParams loginLay = (LinearLayout.LayoutParams) btn_login.getLayoutParams();
            loginLay.setMargins(0, ScreenUtils.dp2px(this, 25.0F), 0, 0);
            btn_login.setLayoutParams(loginLay);
            InputFilter[] filters = {new InputFilter.LengthFilter(PhoneUtil.getMaxLength(BaseSettingUtils.getInstance().getDefaultMobilePrefix()))};
            et_phone.setFilters(filters);
            LinearLayout.LayoutParams titTv = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            titTv.setMargins(0, ScreenUtils.dp2px(this, 35.0F), 0, 0);
            tvTitle.setLayoutParams(titTv);
        } else {
            rl_country.setVisibility(View.GONE);
            // In style "1", tv_phone shows the label "手机号". It is not used as a prefix here
            // because the non-country paths read only et_phone.
            if (loginStyle.equals("1")) {
                tv_phone.setVisibility(View.VISIBLE);
                tv_phone.setText("手机号");
            } else {
                tv_phone.setVisibility(View.GONE);
            }
            // Without countries, the number is capped at 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            et_phone.setFilters(filters);
        }
    }

    /**
     * 提交登录
     */

    public final void submitLogin() {
        String countryPrefix;
        String account;
        // Builds the account the same way validateAndSendCode does, with the prefix and number
        // joined by one space. countryPrefix stays "" when countries are off.
        if (BaseSettingUtils.getInstance().getOpenCountry() == 1) {
            countryPrefix = tv_phone.getText().toString().trim();
            account = TextJoiner.start(countryPrefix, " ").append(et_phone.getText().toString().trim()).toString();
        } else {
            countryPrefix = "";
            account = TextInputUtil.getTrimmedText(et_phone);
        }
        if (BaseSettingUtils.getInstance().getOpenCountry() == 1) {
            if (!PhoneUtil.isValid(tv_phone.getText().toString().trim(), et_phone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        } else {
            if (!PhoneUtil.isValid(PhoneUtil.DEFAULT_PREFIX, et_phone.getText().toString())) {
                warningView.showWarning(getResources().getString(R.string.mobile_num_no_full));
                return;
            }
        }
        //检查输入
        String verifyCode = et_check_sms.getText().toString();
        // Checked after the phone validation. It and the SMS-code check show their message in the
        // warning view instead of a toast.
        if (StringUtils.isEmpty(account)) {
            warningView.showWarning("手机号不能为空！");
            return;
        }
        if (StringUtils.isEmpty(verifyCode)) {
            warningView.showWarning("验证码不能为空！");
            return;
        }

        // Stops quietly when AccountUtils reports the number as blocked. Any message is left to
        // that call.
        if (AccountUtils.isPhoneBlocked(context, account))
            return;

        // Final copies let the dialog callback below use them.
        final String phone = account;
        final String intelCode = countryPrefix;

        // Inputs are disabled and the login dialog shown before the request. onOtherRet and onFail
        // undo both if it does not succeed.
        if (canStPrivacy && !privacyChecked) {
            PrivacyDialog dialog = new PrivacyDialog(mContext);
            dialog.showWithOk(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    setInputsEnabled(false);
                    loginDialog.show();
                    loginWithSmsCode(phone, verifyCode, intelCode, tv_country.getText().toString());

                    return null;
                }
            });
        } else {
            setInputsEnabled(false);
            loginDialog.show();
            loginWithSmsCode(account, verifyCode, countryPrefix, tv_country.getText().toString());
        }
    }

    public final void goToRegister(boolean isAlreadyRegisted) {

        // Register modes 1 and 2 use one-click registration when OneClickVerifyUtils reports it
        // available, and phone identification otherwise. Other modes open the user-info form with
        // the privacy requirement on.
        if (BaseSettingUtils.getInstance().getRegisterMode() == 1 || BaseSettingUtils.getInstance().getRegisterMode() == 2) {
            Intent intent;
            if (OneClickVerifyUtils.isAvailable(activity)) {
                intent = new Intent(activity, OneClickRegisterActivity.class);
            } else {
                intent = new Intent(activity, RegistIdentifyPhoneActivity.class);
            }
            // True only on the ret-709 path, so the number the user typed carries over.
            if (isAlreadyRegisted) {
                intent.putExtra("phone", et_phone.getText().toString());
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(context, RegistUserInfoActivity.class).putExtra("canStPrivacy", true));
        }
    }

    private void finishActivity() {
        // When this is the only activity left, the main tabs are started first so closing the
        // screen does not leave the app with nothing open.
        if (ActivityStack.isOnlyOneActivity()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        // 1001 is the result code a caller of this screen receives.
        this.setResult(1001);
        activity.finish();
    }

    /**
     * 短信登录
     */
    public final void loginWithSmsCode(String phone, String code, String intelCode, String country) {
        // Only the phone and code are sent. intelCode and country are attached to the returned
        // user locally once the login succeeds.
        HashMap<String, Object> params = MapUtils.of(
                "phone", phone,
                "verifyCode", code);
        ApiClient.getInstance().create(ThirdLoginService.class).login(params).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onAfter() {
            }

            @Override
            public void onSuc(final BaseEntity<UserDataEntity> entity) {
                if (entity.getRet() == 0) {
                    // A ret of 0 schedules the save-and-close steps one second later on
                    // btn_login's handler. The login dialog stays up until they finish.
                    btn_login.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UserDataEntity user = entity.getData();
                            // With countries on, the user keeps the country name and prefix from
                            // the screen. Otherwise both are set to "" so no older values remain.
                            if (BaseSettingUtils.getInstance().getOpenCountry() == 1) {
                                user.setCountry(country + "");
                                user.setIntelcode(intelCode + "");
                            } else {
                                user.setCountry("");
                                user.setIntelcode("");
                            }
                            UserLoginHelper.saveLoginUser(context, user, "phone");
                            LoginStatReporter.getInstance().appLoginV2("" + user.getUser_id());
                            // When the session counts as logged in, the IM login runs first. Both
                            // its success and failure paths save the account, record the SMS login
                            // type, cache the user, fetch the IM account, send the logged-in event
                            // and close the screen, so an IM failure does not block the login.
                            if (UserSession.getInstance().isLogin()) {//IM
                                AccountUtils.imLogin(true, new AccountUtils.LogoutCallback() {
                                    @Override
                                    public void onSuccess() {
                                        AccountUtils.recordLoginType("SMS", user.getUser_id());
                                        AccountUtils.saveAccount(user, phone);
                                        AccountUtils.cacheUser(user);
                                        LoginActivity.getImAccount(false, user.getUser_id());
                                        EventBusHelper.getInstance().notifyLoggedIn();
                                        finishActivity();
                                        loginDialog.dismiss();
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        AccountUtils.saveAccount(user, phone);
                                        AccountUtils.recordLoginType("SMS", user.getUser_id());
                                        AccountUtils.cacheUser(user);
                                        LoginActivity.getImAccount(false, user.getUser_id());
                                        EventBusHelper.getInstance().notifyLoggedIn();
                                        finishActivity();
                                        loginDialog.dismiss();
                                    }
                                });
                            } else {
                                // Without a logged-in session, the same steps run at once with no
                                // IM attempt.
                                AccountUtils.saveAccount(user, phone);
                                AccountUtils.recordLoginType("SMS", user.getUser_id());
                                AccountUtils.cacheUser(user);
                                LoginActivity.getImAccount(false, user.getUser_id());
                                EventBusHelper.getInstance().notifyLoggedIn();
                                finishActivity();
                                loginDialog.dismiss();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int ret) {
                // Server rejections undo the disabled inputs and show the server message. Network
                // failures undo the same state without a message.
                loginDialog.dismiss();
                setInputsEnabled(true);
                Toast.makeText(context, "" + entity.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int id) {
                setInputsEnabled(true);
                loginDialog.dismiss();
            }
        });

    }

    @Override
    public void onBaseSettingReceived(boolean isSuccess) {
        // Success sets up the country row and makes the first captcha query with an empty session
        // key. Failure shows a retry screen that repeats the base-settings request and brings the
        // callback back here.
        if (isSuccess) {
            initCountryView();
            isAllowOpenImageVerify_v5("");
        } else {
            mLoadingView.showFailed(false, "数据请求失败");
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSettingUtils.getInstance().requestBaseSetting(LoginSmsActivity.this);
                }
            });
        }
    }

    /**
     * Stores the flag and shows the selected or unselected icon, using the same style split as
     * init: plain for style "1" and tinted white otherwise.
     */
    public final void setPrivacyChecked(Boolean isCheck) {
        privacyChecked = isCheck;
        if (isCheck) {//用户已经同意
            privacyChecked = true;
            if ("1".equals(loginStyle)) {
                iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
            } else {
                ImageTintUtil.tintImage(context, R.color.white, ContextCompat.getDrawable(context, R.mipmap.ic_privacy_selected), iv_privacy);
            }
        } else {//用户没有点击同意
            if ("1".equals(loginStyle)) {
                iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
            } else {
                ImageTintUtil.tintImage(context, R.color.white, ContextCompat.getDrawable(context, R.mipmap.ic_privacy_noselected), iv_privacy);
            }
        }
    }
}
