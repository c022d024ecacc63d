/*
 * Drives the account-and-password sign-in screen, along with entry points to third-party sign-in,
 * SMS or one-click phone sign-in, registration and password recovery. initData waits until the
 * base settings are loaded. setupFragmentViews then reads the fragment arguments, registers with
 * the app event bus and calls setupLoginViews, which builds the progress dialogs, shows or hides
 * the third-party buttons, wires the listeners and pre-fills a saved account. A password attempt
 * runs attemptLogin, then startCredentialLogin, then requestLogin, whose callbacks save the user
 * and close the screen through finishAfterLogin. Third-party results arrive as a bus event and go
 * through requestThirdPartyLogin, which either finishes the screen or opens a follow-up page. The
 * fields privacyRequired, privacyAgreed and loginStyle decide which branch each click takes.
 */
package cn.telvozo.quadalio.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import event.UserRemovedEvent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ImageTintUtil;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.MapBuilder;
import cn.telvozo.quadalio.activity.adapter.LoginDropDownAdapter;
import cn.telvozo.quadalio.activity.login.LoginSmsActivity;
import cn.telvozo.quadalio.activity.login.ThirdLoginBindPhoneActivity;
import cn.telvozo.quadalio.activity.login.ThirdLoginFillUserInfoActivity;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.util.PrivacyTextUtil;
import cn.telvozo.quadalio.util.ThirdPartyLoginUtils;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.util.BackgroundImageHelper;
import cn.telvozo.quadalio.wedgit.ClearableEditText;
import cn.telvozo.quadalio.wedgit.WarningView;
import cn.telvozo.quadalio.wedgit.dialog.DisclaimerDialog;
import cn.telvozo.quadalio.wedgit.dialog.PrivacyDialog;
import cn.telvozo.quadalio.wedgit.TipDialog;

import com.google.android.material.snackbar.Snackbar;
import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.entity.event.webview.oldwebview.Webview_ThirdWebLoginEvent;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.util.UserStore;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.FeatureConfig;

import collect.CollectApi;

import app.config.AppConstants;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import api.ThirdLoginService;

import app.dialog.DialogFactory;
import app.dialog.MessageDialog;

import app.network.ApiClient;
import callback.ApiCallback;
import device.BlackBoxUtils;
import prefs.PreferenceManager;
import account.UserSession;
import database.ReadHistoryDb;
import maps.MapUtils;

import retrofit2.Call;

/**
 * LoginFragment:用于登录功能
 *
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Container of the third-party sign-in hint. It is hidden together with llThird when none of
     * the three providers is enabled.
     */
    @BindView(R.id.con)
    RelativeLayout rlThirdloginTip; //第三方登录提示
    @BindView(R.id.image_dropdown)
    ImageView imageDropdown;
    @BindView(R.id.rl_drop)
    RelativeLayout rlDrop;
    @BindView(R.id.regist)
    TextView tvRegister;//注册
    @BindView(R.id.forget)
    TextView tvForget;//忘记密码
    @BindView(R.id.giv_bg)
    ImageView givBg; //背景

    /**
     * Both input fields are ClearableEditText, so their clear icons can run the listeners set in
     * setListeners.
     */
    @BindView(R.id.username)
    ClearableEditText etUserName;
    @BindView(R.id.password)
    ClearableEditText etPassword;
    @BindView(R.id.btn_login)
    VariableStateButton btnLogin;
    @BindView(R.id.warningview)
    WarningView warningView; //输入有误时提示


    @BindView(R.id.ll_third)
    LinearLayout llThird;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.btn_weibo)
    ImageView   btnWeibo;

    @BindView(R.id.btn_weixin)
    ImageView btnWeixin;
    @BindView(R.id.ll_input_password)
    LinearLayout llInputPassword;
    @BindView(R.id.linear_name)
    LinearLayout linearName;


    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;//短信登录
    @BindView(R.id.iv_select_privacy_login)
    ImageView iv_privacy;//选中隐私协议
    @BindView(R.id.tv_service)
    VariableStateButton tvService;
    @BindView(R.id.tv_privacy)
    VariableStateButton tvPrivacy;
    @BindView(R.id.tv_des_privacy)
    TextView tvDescPrivacy;

    /**
     * Spinner shown by startCredentialLogin and dismissed by the requestLogin callbacks. It is
     * created in setupLoginViews, so it stays null until the arguments path in setupFragmentViews
     * has run.
     */
    public ProgressDialog loginDialog;
    /**
     * Spinner for third-party sign-in. requestThirdPartyLogin shows it and its onAfter callback
     * dismisses it.
     */
    public ProgressDialog thirdLoginDialog;
    /**
     * Set after the first generic sign-in error is shown as a snackbar; later errors of that kind
     * go to showLoginFailDialog instead. Nothing in this class sets it back to false.
     */
    public boolean loginErrorShown = false;
    /**
     * Built by showAccountDropdown only when saved accounts remain. While it is null, tapping the
     * dropdown toggle does nothing.
     */
    public PopupWindow accountDropdown;
    /**
     * Created on the first third-party event and reused afterwards; requestThirdPartyLogin cancels
     * it in onAfter.
     */
    public Toast toast;
    /**
     * Created lazily and reused by showLoginFailDialog, which sets its text and button handlers
     * again on every call.
     */
    public TipDialog loginFailDialog;
    /**
     * Read from the fill_account argument, default true. When false, the saved accounts are still
     * offered in the dropdown but no account is pre-filled.
     */
    public boolean fillAccount = true;//保存账号信息，以便填充到输入框

    public MessageDialog accountHelper;
    /**
     * Taken from the canStPrivacy argument with default true, but it stays false if the fragment
     * has no arguments. When true, every sign-in route goes through showPrivacyConfirmDialog
     * unless privacyAgreed is set.
     */
    public boolean privacyRequired = false;
    /**
     * Changed only by tapping the privacy checkbox icon, which swaps the icon image in the same
     * step so the flag and the image stay in step.
     */
    public boolean privacyAgreed = false;
    /**
     * Looked up only for style 1 layouts. The focus listeners that recolor these views are also
     * installed only for style 1, so they are never used while null.
     */
    public View usernameUnderline; // 用户名下划线视图
    public View passwordUnderline; // 密码下划线视图
    /**
     * Set in getLayoutId and reused by the click and dismiss handlers to choose icon resources.
     */
    public String loginStyle; // 登录页样式

    /**
     * The button is clickable only when both raw field texts are non-empty. For example, username
     * a with an empty password leaves it unclickable; typing any password makes it clickable.
     */
    private void updateLoginButtonState() {//更新按钮
        String username = etUserName.getText().toString();
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            btnLogin.setClickable(false);
        } else {
            btnLogin.setClickable(true);
        }
    }

    /**
     * Runs once the base settings are available. It checks the style again because only the style
     * 1 layout contains the two underline views.
     */
    private void setupFragmentViews() {
        String login_style = LoginActivity.getLoginStyle(getActivity());
        
        // 当使用login_style为1时，获取下划线视图
        if ("1".equals(login_style)) {
            usernameUnderline = (View) mRootView.findViewById(R.id.v_edit_username);
            passwordUnderline = (View) mRootView.findViewById(R.id.v_edit_pwd);
        }
        
        // Registration lets onEvent receive third-party sign-in results; onDestroy undoes it.
        MyApplication.getBus().register(this);
        // Style 1 shows the unselected icon unchanged, and other styles tint it white.
        if ("1".equals(login_style)) {
            iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);// 初始化隐私协议勾选状态图标
        } else {
            ImageTintUtil.tintImage(mContext, R.color.white, ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected), iv_privacy);// 初始化隐私协议勾选状态图标
        }

        // Everything in this block, including setupLoginViews, runs only when arguments were
        // supplied. Without arguments the dialogs, listeners and pre-fill are never set up.
        if (getArguments() != null) {
            fillAccount = getArguments().getBoolean("fill_account", true);
            String username = getArguments().getString("username", "");
            privacyRequired = getArguments().getBoolean("canStPrivacy", true);
            // 检测手机号一键登录支持
            if (OneClickVerifyUtils.isSupported(mContext)) {
                // The label follows the same one-click support check that the tv_sms_login click
                // branch uses, so the text matches what a tap will open.
                tvSmsLogin.setText("通过手机号码登录");
            } else {
                tvSmsLogin.setText("短信验证码登录");
            }
            // Must run before the username argument is applied. setupLoginViews may pre-fill a
            // saved account, and the explicit username below then overwrites that name.
            setupLoginViews();
            //初始化背景
            BackgroundImageHelper.loadBackground(givBg);
            // 设置传入的用户名
            if (!StringUtils.isEmpty(username)) {
                // An explicit username wins over any saved account, and the password is cleared so
                // it must be typed for this account.
                etUserName.setText(username);
                etUserName.setSelection(username.length());
                etPassword.setText("");//密码不填充
            }
            // The checkbox icon is shown only when agreement is required; otherwise it is removed
            // from the layout.
            if (privacyRequired) {
                tvDescPrivacy.setText("我已阅读并同意");
                iv_privacy.setVisibility(View.VISIBLE);
            } else {
                iv_privacy.setVisibility(View.GONE);
            }
            // Picks the username hint from the account login type in the base settings, so it can
            // only run after those settings have loaded. It also makes the SMS entry visible.
            updateAccountHint();//更新使用手机号登录提示
            PrivacyTextUtil.Styler.apply(tvDescPrivacy, tvPrivacy, tvService);
        }


    }

    //登录成功后退出登录页面
    private void finishAfterLogin() {
        // Any exception while navigating is swallowed, so a failure here leaves the fragment on
        // screen without a message.
        try {
            // When the main tab activity is already in the stack, it is started again before the
            // login host closes.
            if (ActivityStack.hasMainTabActivity()) {
                startActivity(new Intent(mContext, MainTabActivity.class));
            }
            // isAdded guards the getActivity calls. A LoginActivity host closes through its own
            // finishActivity, and any other host is finished directly.
            if (isAdded()) {
                if (getActivity()!=null && getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).finishActivity();
                }else {
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
        }
    }

    //启动密码登录
    private void startCredentialLogin(String username, String password) {
        // The device fingerprint string is fetched fresh for each attempt and sent with the
        // credentials as black_box.
        String blackBox = BlackBoxUtils.getBlackBox(getContext());
        LogUtils.log("LoginFragment", blackBox);
        loginDialog.show();
        requestLogin(username, password, blackBox);
    }

    private void setupLoginViews() {
        // 使用DialogFactory创建登录对话框
        thirdLoginDialog = DialogFactory.createProgressDialog(mContext);
        thirdLoginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        thirdLoginDialog.setMessage("授权成功，正在登录...");
        
        loginDialog = DialogFactory.createProgressDialog(mContext);
        loginDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loginDialog.setMessage("登录中...");
        if (getActivity() != null) {
            // Keeps the soft keyboard hidden when the screen opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        //是否显示忘记密码
        if (AppConstants.forgetEnabled) {
            tvForget.setVisibility(View.VISIBLE);
        } else {
            tvForget.setVisibility(View.GONE);
        }
        // Each flag is read from a string resource through FeatureConfig. If all three are off,
        // the whole third-party area is hidden; otherwise the area shows and each button follows
        // its own flag. For example, with only the second flag on, a single button appears.
        boolean hasQQ = FeatureConfig.isEnabled(R.string.has_qq);
        boolean hasWeixin = FeatureConfig.isEnabled(R.string.has_weixin);
        boolean hasWeibo = FeatureConfig.isEnabled(R.string.has_weibo);

        if (!hasQQ && !hasWeixin && !hasWeibo) {
            rlThirdloginTip.setVisibility(View.GONE);// 隐藏第三方登录提示区域
            llThird.setVisibility(View.GONE);// 隐藏第三方登录选项
        } else {
            // 有任意一个第三方登录功能开启时显示区域
            rlThirdloginTip.setVisibility(View.VISIBLE);
            llThird.setVisibility(View.VISIBLE);

            // 分别控制单个按钮显示隐藏
            if (!hasWeixin) {
                btnWeixin.setVisibility(View.GONE);
            } else {
                btnWeixin.setVisibility(View.VISIBLE);
            }

            if (!hasQQ) {
                btnQq.setVisibility(View.GONE);
            } else {
                btnQq.setVisibility(View.VISIBLE);
            }

            if (!hasWeibo) {
                btnWeibo.setVisibility(View.GONE);
            } else {
                btnWeibo.setVisibility(View.VISIBLE);
            }
        }






        // The button background comes from the skin's main color.
        btnLogin.setBgColor(ConfigHelper.getColorMainInt(mContext));
        // Listeners are attached before the pre-fill below, so the text watchers see the filled
        // values and update the button's clickability.
        setListeners();
        updateLoginButtonState();


        // Saved accounts as returned by AccountUtils. The first remaining entry is the one
        // pre-filled.
        List<UserLoginEntity> list = AccountUtils.getLoginList();


        //去掉保存列表中已登录的账号
        if (UserSession.getInstance().isLoggedIn()) {
            int remove = -1;
            for (int i = 0; i < list.size(); i++) {

                if (list.get(i).getUid() == UserSession.getInstance().getUid()) {
                    remove = i;
                }
            }
            if (remove >= 0) {
                list.remove(remove);
            }
        }

        // When no other account remains, the dropdown toggle is hidden and accountDropdown stays
        // null.
        if (list != null && list.size() > 0) {
            if (fillAccount) {
                UserLoginEntity userLoginEntity = list.get(0);
                etUserName.setText(userLoginEntity.getUserName());
                etUserName.setSelection(userLoginEntity.getUserName().length());
                // An account that AccountUtils marks as invalid keeps its name but gets an empty
                // password, so the user must type it again.
                if (AccountUtils.isAccountInvalid(userLoginEntity.getUid())) {
                    etPassword.setText("");
                } else {
                    etPassword.setText(userLoginEntity.getDecodeUserPassword());
                    if (userLoginEntity.getDecodeUserPassword() != null)
                        etPassword.setSelection(userLoginEntity.getDecodeUserPassword().length());
                }
            }
            // The popup is built now, but it is shown only when the toggle is tapped.
            showAccountDropdown(list);
        } else {
            rlDrop.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        btnQq.setOnClickListener(this);
        btnWeibo.setOnClickListener(this);
        btnWeixin.setOnClickListener(this);
        rlDrop.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        tvSmsLogin.setOnClickListener(this);//短信登录按钮的点击监听器

        // Any editor action from the password field, including the keyboard's done key, starts a
        // sign-in attempt. Returning false lets the default editor action run as well.
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                attemptLogin();
                return false;
            }
        });
        //添加对输入框的监听
        etUserName.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClick() {
                etUserName.setText("");
                etPassword.setText("");

            }
        });
        etPassword.setOnClickClearListener(new ClearableEditText.OnClickClearListener() {
            @Override
            public void onClick() {
                etPassword.setText("");

            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Deleting the username by typing also clears the password, as the clear-icon
                // listener does.
                if (StringUtils.isEmpty(s.toString())) {
                    etPassword.setText("");
                }
                // Clickability is checked again after every edit of either field.
                updateLoginButtonState();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        });
        
        // 设置输入框焦点变化监听器，实现点击时的蓝色下划线效果（仅当使用login_style为1时）
        String login_style = LoginActivity.getLoginStyle(getActivity());
        // Focus recoloring exists only in style 1, where the underline views were looked up. Other
        // styles keep their layout's default look.
        if ("1".equals(login_style)) {
            etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // 获取焦点时显示蓝色下划线
                        usernameUnderline.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        // 失去焦点时恢复为未选中的下划线颜色
                        usernameUnderline.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
            
            etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // 获取焦点时显示蓝色下划线
                        passwordUnderline.setBackgroundColor(getResources().getColor(R.color.color_4c9ee8));
                    } else {
                        // 失去焦点时恢复为未选中的下划线颜色
                        passwordUnderline.setBackgroundColor(getResources().getColor(R.color.color_divider_unselected));
                    }
                }
            });
        }
    }

    /**
     * Attaches the caller's bundle. The keys read later are fill_account, username and
     * canStPrivacy, and the SMS branch adds comeType before passing the same bundle on.
     */
    public static LoginFragment newInstance(Bundle b) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The base class calls this to inflate the layout. It also caches loginStyle, which the
        // click and dismiss handlers read later.
        loginStyle = LoginActivity.getLoginStyle(getActivity());
        if ("1".equals(loginStyle)){
            return R.layout.fragment_login_nobg;
        }
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {

        //base_setting请求完成 则直接加载
        if (BaseSettingUtils.getInstance().isBaseSettingLoaded()) {
            // The settings are already available, so the views are built at once.
            setupFragmentViews();
        } else {
            // While the fragment waits, tapping the failed view leaves the screen through
            // finishAfterLogin.
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAfterLogin();
                }
            }, 0);
            mLoadingView.showLoading(false);
            // setupFragmentViews runs on the first base-setting callback whether success is true
            // or false. This means the views are built even after a failed settings request.
            BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
                @Override
                public void onBaseSettingReceived(boolean success) {
                    mLoadingView.dismissLoadingView();
                    mLoadingView.dismissFailedView();
                    setupFragmentViews();
                }
            });
        }
    }

    /**
     * Handles both the ButterKnife-bound ids and the views registered in setListeners.
     */
    @OnClick({R.id.tv_privacy, R.id.tv_service, R.id.rl_finish, R.id.iv_select_privacy_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.regist:
                if (!AccountUtils.canRegister(mContext)) {
                    WebNavigator.openRegister(mContext);
                }
                break;
            case R.id.forget:
                OneClickVerifyUtils.openForgetPassword(mContext);
                break;
            case R.id.btn_qq:
                // Each third-party button first checks the privacy gate. The type string passed to
                // the dialog selects the matching provider once the user confirms.
                if (privacyRequired && !privacyAgreed) {
                    showPrivacyConfirmDialog("qq");
                } else {
                    ThirdPartyLoginUtils.loginQq(mContext, getActivity(), true);
                }
                break;
            case R.id.btn_weibo:
                if (privacyRequired && !privacyAgreed) {
                    showPrivacyConfirmDialog("weibo");
                } else {
                    ThirdPartyLoginUtils.loginWeiboWithActivity(mContext, getActivity(), true);
                }
                break;
            case R.id.btn_weixin:
                if (privacyRequired && !privacyAgreed) {
                    showPrivacyConfirmDialog("wechat");
                } else {
                    ThirdPartyLoginUtils.loginWeixinWithActivity(mContext, getActivity(), true);
                }
                break;
            case R.id.iv_select_privacy_login:
                // Tapping the checkbox flips privacyAgreed and swaps the icon. Style 1 shows the
                // plain drawable, and other styles show a white-tinted one.
                if (privacyAgreed) {
                    privacyAgreed = false;
                    if ("1".equals(loginStyle)){
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_noselected);
                    }else {
                        ImageTintUtil.tintImage(mContext, R.color.white, ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_noselected), iv_privacy);
                    }
                } else {
                    privacyAgreed = true;
                    if ("1".equals(loginStyle)){
                        iv_privacy.setImageResource(R.mipmap.ic_privacy_selected);
                    }else {
                        ImageTintUtil.tintImage(mContext, R.color.white, ContextCompat.getDrawable(mContext, R.mipmap.ic_privacy_selected), iv_privacy);
                    }

                }
                break;
            case R.id.tv_privacy:
                WebNavigator.openPrivacy(mContext);
                break;
            case R.id.tv_service:
                WebNavigator.openService(mContext);
                break;
            case R.id.rl_drop: //下拉
                LogUtils.log("linear_dropdown", "linear_dropdown");
                // Tapping toggles the popup. It opens 15dp below the username field with an up
                // arrow, and the dismiss listener set in showAccountDropdown restores the down
                // arrow when it closes.
                if (accountDropdown != null) {
                    if (!accountDropdown.isShowing()) {
                        accountDropdown.showAsDropDown(etUserName, 0, ScreenUtils.dp2px(mContext, 15.0f));
                        if ("1".equals(loginStyle)){
                            imageDropdown.setImageResource(R.mipmap.icon_topic_collapse);
                        }else {
                            imageDropdown.setImageResource(R.mipmap.icon_login_arrow_up);
                        }
                    } else {
                        accountDropdown.dismiss();
                    }

                }
                break;
            case R.id.rl_finish:
                // Acts like the system back key.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_sms_login: //点击短信验证码登录按钮
                // 检测是否支持手机号一键登录
                if (OneClickVerifyUtils.isSupported(mContext)) {
                    // 支持则直接显示一键登录界面
                    getArguments().putString("comeType", "pwd");
                    // The current arguments bundle is changed in place, with comeType set to pwd,
                    // and handed to the one-click fragment.
                    switchFragment(OneClickLoginFragment.newInstance(getArguments()));
                } else {
                    // 不支持则跳转到传统短信登录页面
                    startActivity(new Intent(mContext, LoginSmsActivity.class));
                    // Without one-click support, the SMS activity starts and the host closes the
                    // same way finishAfterLogin closes it.
                    if (getActivity()!=null && getActivity() instanceof LoginActivity) {
                        ((LoginActivity) getActivity()).finishActivity();
                    }else {
                        getActivity().finish();
                    }
                }
                break;
        }
    }

    /**
     * Locks or unlocks the text fields and the secondary actions while a request runs. The login
     * button is not changed here, so its clickability still follows updateLoginButtonState.
     */
    private void setInputsEnabled(boolean enabled) {
        try {
            if (enabled) {
                etUserName.setEnabled(true);
                etPassword.setEnabled(true);
                tvRegister.setEnabled(true);
                tvForget.setEnabled(true);
                btnQq.setEnabled(true);
                btnWeibo.setEnabled(true);
                btnWeixin.setEnabled(true);
            } else {
                etUserName.setEnabled(false);
                etPassword.setEnabled(false);
                tvRegister.setEnabled(false);
                tvForget.setEnabled(false);
                btnQq.setEnabled(false);
                btnWeibo.setEnabled(false);
                btnWeixin.setEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in setupFragmentViews.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void updateAccountHint() {//更新提示文字
        if (BaseSettingUtils.getInstance().getAccountLoginType() == 0) {
            etUserName.setHint(R.string.login_account_hint);
        } else {
            etUserName.setHint(R.string.login_account_no_phone_hint);
        }
        tvSmsLogin.setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in a fixed order: empty username, empty password, the privacy gate, then the
     * same-account check. The inputs are locked and the request is sent only after all four pass.
     */
    public final void attemptLogin() {
        final String username = etUserName.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // The checks use trimmed text, so a field holding only spaces counts as empty.
        if (StringUtils.isEmpty(username)) {
            warningView.showWarning("用户名不能为空！");
            return;
        } else if (StringUtils.isEmpty(password)) {
            warningView.showWarning("密码不能为空！");
            return;
        }
        if (privacyRequired && !privacyAgreed) {//是否选中隐私协议checkbox
            // The attempt is handed to the privacy dialog, whose confirm path repeats the
            // same-account check and then sends the request.
            showPrivacyConfirmDialog("account");
            return;
        }
        // Stops without a message when AccountUtils.isSameAccount returns true for the typed name.
        if (AccountUtils.isSameAccount(mContext, etUserName.getText().toString().trim())) {//当前账号无需登录
            return;
        }


        setInputsEnabled(false);
        startCredentialLogin(etUserName.getText().toString(), etPassword.getText().toString());
    }


    /**
     * Builds the saved-accounts popup for the given list but does not show it. The delete handler
     * removes entries from this same list object, so every later position refers to the shortened
     * list.
     */
    public final void showAccountDropdown(List<UserLoginEntity> accounts) {
        final LoginDropDownAdapter adapter = new LoginDropDownAdapter(mContext, accounts);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_loginlist, null, false);
        ListView lvDir = (ListView) view.findViewById(R.id.id_list_dir);

        lvDir.setAdapter(adapter);

        // Picking an entry fills in the name and, unless the account is invalid, its stored
        // password. An invalid account gets an empty password and a notice dialog. The popup
        // closes in both cases.
        adapter.itemClickListener = new LoginDropDownAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                UserLoginEntity userLoginEntity = accounts.get(position);

                etUserName.setText(userLoginEntity.getUserName());
                etUserName.setSelection(userLoginEntity.getUserName().length());
                if (AccountUtils.isAccountInvalid(userLoginEntity.getUid())) {
                    etPassword.setText("");
                    DisclaimerDialog accountDisclaimerDialog = DisclaimerDialog.create(mContext);
                    accountDisclaimerDialog.setTitle("安全提示").setContent("账号信息已失效，请重新登录").setContentColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_content)).setConfirmText("确定").setConfirmColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_confirm));
                    accountDisclaimerDialog.show();
                    accountDisclaimerDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            accountDisclaimerDialog.dismiss();
                        }
                    });
                } else {
                    etPassword.setText(userLoginEntity.getDecodeUserPassword());
                    if (userLoginEntity.getDecodeUserPassword() != null) {
                        etPassword.setSelection(userLoginEntity.getDecodeUserPassword().length());
                    }
                }

                accountDropdown.dismiss();

            }
        };

        // Deleting an entry asks for confirmation first. On confirm, it clears the fields if they
        // show that account, posts UserRemovedEvent with the uid, removes the account from storage
        // and from the list, and hides the toggle once the list is empty.
        adapter.itemDeleteListener = new LoginDropDownAdapter.OnItemDeleteListener() {
            @Override
            public void onClick(final int position) {
                final String userName = accounts.get(position).getUserName();
                final Custom2btnDialog confirmDialog = new Custom2btnDialog(mContext);
                confirmDialog.showInfo("确定删除账号" + userName + "?", "确定", "取消");
                confirmDialog.tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_content));
                confirmDialog.tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_confirm));
                confirmDialog.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.tvConfirm.setTextColor(ContextCompat.getColor(mContext, R.color.color_account_dialog_confirm));
                confirmDialog.tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userName.equals(etUserName.getText().toString())) {
                            etUserName.setText("");
                            etPassword.setText("");
                        }
                        UserRemovedEvent removedEvent = new UserRemovedEvent(0);
                        // The uid is read before the list entry is removed. If these steps were
                        // reordered, the uid of the following account would be used.
                        removedEvent.uid = accounts.get(position).getUid();
                        MyApplication.getBus().post(removedEvent);
                        AccountUtils.removeAccount(accounts.get(position).getUid());

                        accounts.remove(position);

                        accountDropdown.dismiss();
                        if (accounts.size() == 0) {
                            rlDrop.setVisibility(View.GONE);
                        }
                        confirmDialog.dismiss();
                    }
                });

            }
        };

        // More than four accounts caps the popup at 200dp so the list scrolls. For example, five
        // accounts give a 200dp popup, while three accounts wrap their content.
        if (accounts.size() > 4) {
            accountDropdown = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(mContext, 200.0f), true);
        } else {
            accountDropdown = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // Together with the focusable flag passed to the constructor, these settings let a tap
        // outside dismiss the popup.
        accountDropdown.setTouchable(true);
        accountDropdown.setOutsideTouchable(true);

        // Outside-touch dismissal needs a background drawable. The second call replaces the first.
        accountDropdown.setBackgroundDrawable(new BitmapDrawable());
        ColorDrawable cd = new ColorDrawable(0xC6C2C2);
        accountDropdown.setBackgroundDrawable(cd);

        accountDropdown.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if ("1".equals(loginStyle)){
                    imageDropdown.setImageResource(R.mipmap.icon_topic_expand);
                }else {
                    imageDropdown.setImageResource(R.mipmap.icon_login_arrow_down);
                }
            }
        });
    }




    /**
     * Sends the password sign-in request. The password is Base64 encoded and sent with the encode
     * flag set to 1; username and black_box are sent as given.
     */
    public final void requestLogin(final String username, final String password, String blackBox) {
        HashMap map = MapBuilder.create("username", username);
        map.put("password", Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
        map.put("black_box", blackBox);
        map.put("encode", 1);
        ApiClient.getInstance().createService(ThirdLoginService.class)
                .addParams(map).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(final BaseEntity<UserDataEntity> entity) {
                // The logged-in preference is written at once, before the delayed handling below.
                PreferenceManager.getInstance().putBoolean("is_logined", true);
                // Success handling waits 1000 ms and is posted through the button's handler; any
                // exception inside is swallowed.
                btnLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final UserDataEntity user = entity.getData();
                            UserStore.saveUser(mContext, user,
                                    "password");

                            // Reports the login to the collect API with the user id turned into a
                            // string.
                            CollectApi.getInstance().appLoginV2("" + user.getUser_id());
                            BaseSettingUtils.getInstance().refreshBaseSetting();
                            SystemCookieUtil.removeCookie();

                            // If a session already exists, AccountUtils.syncAccounts runs first.
                            // Both its success and failure callbacks then run the same
                            // save-and-finish steps, so sign-in completes either way.
                            if (UserSession.getInstance().isLoggedIn()) {
                                AccountUtils.syncAccounts(true, new AccountUtils.LogoutCallback() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        // The steps set the current user, save the
                                                        // credentials and profile, call
                                                        // LoginActivity.getImAccount, close the spinner and
                                                        // then leave the screen.
                                                        AccountUtils.setCurrentUser(null, user.getUser_id());
                                                        AccountUtils.saveLogin(user, password);
                                                        AccountUtils.saveUserInfo(user);
                                                        LoginActivity.getImAccount(false, user.getUser_id());
                                                        loginDialog.dismiss();
                                                        finishAfterLogin();
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        AccountUtils.saveLogin(user, password);
                                                        AccountUtils.setCurrentUser(null, user.getUser_id());
                                                        AccountUtils.saveUserInfo(user);
                                                        LoginActivity.getImAccount(false, user.getUser_id());
                                                        loginDialog.dismiss();
                                                        finishAfterLogin();
                                                    }
                                                }
                                );
                            } else {
                                // With no prior session, the same steps run without the sync.
                                AccountUtils.saveLogin(user, password);
                                AccountUtils.setCurrentUser(null, user.getUser_id());
                                AccountUtils.saveUserInfo(user);
                                LoginActivity.getImAccount(false, user.getUser_id());
                                loginDialog.dismiss();
                                finishAfterLogin();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorNo) {
                // On a transport failure, the inputs unlock and the spinner closes, with no
                // message shown here.
                setInputsEnabled(true);
                loginDialog.dismiss();

            }


            @Override
            public void onAfter() {
            }

            @Override
            public void onOtherRet(final BaseEntity<UserDataEntity> entity, int errorNo) {

                // Server rejections are also handled after 1000 ms. Ret 4 and 5 only unlock the
                // inputs and close the spinner. Any other code shows its text, first as a centered
                // long snackbar, then through showLoginFailDialog once loginErrorShown is set.
                btnLogin.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (entity.getRet() == 4) {
                                setInputsEnabled(true);
                                loginDialog.dismiss();
                            } else if (entity.getRet() == 5) {
                                setInputsEnabled(true);
                                loginDialog.dismiss();
                            } else { // 其他错误
                                if (loginErrorShown) {
                                    showLoginFailDialog(entity.getText());
                                } else {
                                    Snackbar snackbar = Snackbar.make(btnLogin, "" + entity.getText(), Snackbar.LENGTH_LONG);
                                    setSnackbarGravity(snackbar, Gravity.CENTER);
                                    snackbar.show();
                                    loginErrorShown = true;
                                }
                                setInputsEnabled(true);
                                loginDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Forwards its arguments unchanged to requestThirdPartyLogin.
     */
    public final void loginWithThirdParty(String thirdLoginPlatType, String openid, String unionId, String username) {
        requestThirdPartyLogin(thirdLoginPlatType, openid, unionId, username);
    }


    /**
     * Reached through the bus registration in setupFragmentViews. Only events whose from type is
     * from_login are handled, and any other event of this type is ignored here.
     */
    public void onEvent(Webview_ThirdWebLoginEvent event) {

        if ("from_login".equals(event.getFromType())) {
            String thirdLoginPlatType = event.getThirdLoginPlatType();
            String thirdLoginOpenId = event.getThirdLoginOpenId();
            String thirdLoginUnionId = event.getThirdLoginUnionId();
            String username = event.getUsername();
            LogUtils.log("Webview_ThirdWebLoginEvent", "type: " + thirdLoginPlatType + "; openid: " + thirdLoginOpenId + "; unionId: " + thirdLoginUnionId + "; etUserName: " + username);
            // The toast is created once and shown again for each handled event.
            if (toast == null) {
                toast = Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT);
            }
            toast.show();
            loginWithThirdParty(thirdLoginPlatType, thirdLoginOpenId, thirdLoginUnionId, username);
        }
    }


    /**
     * Centers the snackbar message by finding the library's snackbar_text view inside the
     * snackbar.
     */
    public final void setSnackbarGravity(Snackbar snackbar, int gravity) {
        View view = snackbar.getView();
        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setGravity(gravity);
    }

    /**
     * Sets the reused dialog's text and button handlers on each call. Confirm only closes the
     * dialog; cancel opens the SMS sign-in activity and then closes it.
     */
    public final void showLoginFailDialog(String msg) {
        if (loginFailDialog == null) {
            loginFailDialog = new TipDialog(mContext);
        }
        // The content is a fixed prefix, followed by the server text on a second line.
        loginFailDialog.setContent("登录失败，尝试短信快捷登录" + "\n" + msg, "确定", "取消");
        loginFailDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginFailDialog.dismiss();
            }
        });
        loginFailDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LoginSmsActivity.class);
                startActivity(intent);
                loginFailDialog.dismiss();
            }
        });
    }

    /**
     * Shows the privacy dialog and, on OK, runs the action named by type: one of the three
     * provider strings, or any other value, such as account, for a password attempt. Confirming
     * does not change privacyAgreed.
     */
    public final void showPrivacyConfirmDialog(final String type) {
        new PrivacyDialog(mContext).showWithOk(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (type.equals("qq")) {
                    ThirdPartyLoginUtils.loginQq(mContext, getActivity(), true);
                } else if (type.equals("weibo")) {
                    ThirdPartyLoginUtils.loginWeiboWithActivity(mContext, getActivity(), true);
                } else if (type.equals("wechat")) {
                    ThirdPartyLoginUtils.loginWeixinWithActivity(mContext, getActivity(), true);
                } else {
                    // Uses the same guard as attemptLogin: a password request is sent only when
                    // the typed account is not already the current one.
                    if (!AccountUtils.isSameAccount(mContext, etUserName.getText().toString().trim())) {
                        setInputsEnabled(false);
                        startCredentialLogin(etUserName.getText().toString(), etPassword.getText().toString());
                    }
                }
                return null;
            }
        });
    }

    /**
     * 请求第三方登录
     *
     * @param thirdPartyType   第三方登录类型
     * @param openId           第三方登录用户标识
     * @param unionId          第三方登录联合用户标识
     * @param nickname         第三方登录昵称
     */
    public final void requestThirdPartyLogin(final String thirdPartyType, final String openId, final String unionId, String nickname) {
        // The inputs are locked and the spinner is shown before the request; onAfter reverses
        // both.
        setInputsEnabled(false);//不能点击编辑框
        // The isShowing check keeps a second event from calling show on a dialog that is already
        // open.
        if (thirdLoginDialog != null && !thirdLoginDialog.isShowing()) {
            thirdLoginDialog.show();
        }
        // The request body holds four keys: thirdPartyType, openId, unionId and nickname.
        HashMap map = MapUtils.create("thirdPartyType", thirdPartyType, "openId", openId);
        map.put("unionId", unionId);
        map.put("nickname", nickname);
        ApiClient.getInstance().createService(ThirdLoginService.class).postParams(map).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                try {
                    // Only ret 0 counts as success here. It refreshes the settings, clears
                    // cookies, the cached parent forum list and the previous session, then records
                    // the new user before leaving the screen and posting LoginEvent.
                    if (entity.getRet() == 0) {
                        BaseSettingUtils.getInstance().refreshBaseSetting();
                        SystemCookieUtil.removeCookie();//清除旧的cookie
                        MyApplication.getParentForumsList().clear();
                        UserSession userSession = UserSession.getInstance();
                        userSession.clear();
                        UserDataEntity userDataEntity = entity.getData();
                        AccountUtils.setCurrentUser(thirdPartyType, userDataEntity.getUser_id());
                        ReadHistoryDb.getInstance().save(userDataEntity);
                        finishAfterLogin();
                        LoginEvent loginEvent = new LoginEvent();
                        MyApplication.getBus().post(loginEvent);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int errorNo) {

            }

            @Override
            public void onAfter() {
                // Unlocks the inputs and hides the spinner and the authorization toast; any
                // exception here is swallowed.
                try {
                    setInputsEnabled(true);//可以点击编辑框
                    if (thirdLoginDialog != null && thirdLoginDialog.isShowing()) {
                        thirdLoginDialog.dismiss();
                    }
                    toast.cancel();
                } catch (Exception e) {
                }
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int errorNo) {
                // Ret 1008 opens a follow-up page. Bind type 1 in the base settings opens the
                // phone-binding page, and any other value opens the profile page with comeType
                // phone. Both pages receive the open id, type, server nickname and union id.
                if (entity.getRet() == 1008) {
                    String nickName = entity.getData().getNickname();
                    Intent intent;
                    if (BaseSettingUtils.getInstance().getThirdLoginBindType() == 1) {// 跳转到绑定手机号
                        intent = new Intent(mContext, ThirdLoginBindPhoneActivity.class);
                    } else {// 跳转到完善基本信息
                        intent = new Intent(mContext, ThirdLoginFillUserInfoActivity.class);
                        intent.putExtra("comeType", "phone");
                    }
                    intent.putExtra("third_login_open_id", openId);
                    intent.putExtra("third_login_type", thirdPartyType);
                    intent.putExtra("third_login_username", nickName);
                    intent.putExtra("third_login_unionId", unionId);
                    // The server text is shown as a toast before the page opens.
                    Toast.makeText(mContext, "" + entity.getText(), Toast.LENGTH_SHORT).show();
                    mContext.startActivity(intent);
                }
            }
        });
    }


}
