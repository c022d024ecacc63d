/*
 * Links a third-party login identity to an existing account, then signs in with that identity. The
 * identity (type, openId, unionId, nickname) comes from the launching intent once base settings
 * are available, and the user types a username and password. Submitting trims and checks both
 * fields, then sends a bindAccount request. When that returns ret 0, a thirdLogin request follows;
 * its result is saved as the current user and the screen closes. One progress dialog and one toast
 * are created in init and shared by both requests, and the form is disabled while a request is
 * running.
 */
package cn.telvozo.quadalio.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.TextInputUtil;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.util.AccountUtils;

import app.dialog.DialogFactory;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.base.wedgit.slideback.SwipePanel;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.StringUtils;

import textutil.StringFormatter;

import callback.ApiCallback;

import app.config.AppConstants;

import java.util.HashMap;

import event.AvatarUpdatedEvent;

import account.UserSession;

import retrofit2.Call;

import api.ThirdLoginService;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_finish)
    RelativeLayout btn_finish;
    @BindView(R.id.btn_login)
    VariableStateButton btn_login;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_username)
    EditText edit_username;
    public boolean isFirstInit = true;
    /**
     * These start as empty strings, but initView replaces them with getStringExtra results, which
     * are null for any extra the intent lacks.
     */
    public String openId = "";
    public String thirdPartyType = "";
    public String unionId = "";
    public String username = "";
    public String nickname = "";
    /**
     * Shared by both network steps. The swipe-back handler and both onAfter callbacks check
     * isShowing before dismissing it.
     */
    public ProgressDialog progressDialog;
    /**
     * A single instance is kept so the thirdLogin onAfter can cancel the same toast that
     * bindThirdPartyAccount showed.
     */
    public Toast bindToast;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.v_edit_password)
    View v_edit_password;
    @BindView(R.id.v_edit_username)
    View v_edit_username;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.btn_login) {
            submitBindForm();
        } else if (id == R.id.tv_forget) {
            OneClickVerifyUtils.jumpForgetPassword(this.mContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSecureScreen() {
        return true;
    }

    @Override
    public boolean needAntiHijackTip() {
        return true;
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_account);
        // A full swipe while the progress dialog is showing only dismisses the dialog; a second
        // swipe is needed to close the screen.
        setSlideBack(new SwipePanel.OnFullSwipeListener() {
            @Override
            public void onFullSwipe(SwipePanel direction, int type) {
                if (BindAccountActivity.this.progressDialog != null && BindAccountActivity.this.progressDialog.isShowing()) {
                    BindAccountActivity.this.progressDialog.dismiss();
                } else {
                    BindAccountActivity.this.finish();
                }
            }
        });
        // Must come after setContentView and before any bound field is used; otherwise toolbar and
        // the inputs would still be null on the next line.
        ButterKnife.bind(this);
        this.toolbar.setContentInsetsAbsolute(0, 0);
        this.progressDialog = DialogFactory.createProgressDialog(this);
        // Style 0 is ProgressDialog.STYLE_SPINNER, and the toast duration 0 below is
        // Toast.LENGTH_SHORT.
        this.progressDialog.setProgressStyle(0);
        this.bindToast = Toast.makeText(this, "绑定成功", 0);
        // When settings are already loaded, setup runs at once. Otherwise a loading view covers
        // the screen until the callback fires.
        if (BaseSettingUtils.getInstance().isLoaded()) {
            initViewAndHint();
            return;
        }
        this.mLoadingView.showLoading(true);
        BaseSettingUtils.getInstance().requestBaseSetting(new BaseSettingObserver() {
            @Override
            public void onBaseSettingReceived(boolean success) {
                // The success flag is ignored, so the form is set up even when the settings
                // request fails.
                BindAccountActivity.this.mLoadingView.dismissLoadingView();
                BindAccountActivity.this.initViewAndHint();
            }
        });
    }

    /**
     * Checks raw, untrimmed text, so a field holding only spaces still enables the button;
     * submitBindForm then trims it and rejects it as empty.
     */
    private void updateLoginButtonState() {
        if (TextUtils.isEmpty(this.edit_username.getText()) || TextUtils.isEmpty(this.edit_password.getText())) {
            this.btn_login.setEnabled(false);
            this.btn_login.setClickable(false);
            return;
        }
        this.btn_login.setEnabled(true);
        this.btn_login.setClickable(true);
    }

    private void initViewAndHint() {
        initView();
        setUsernameHint();
    }

    private void initView() {
        // 0 is View.VISIBLE and 8 is View.GONE; the forget-password link is both shown and wired
        // only when the config flag is set.
        if (AppConstants.isShowForgetPassword) {
            this.tv_forget.setVisibility(0);
            this.tv_forget.setOnClickListener(this);
        } else {
            this.tv_forget.setVisibility(8);
        }
        this.openId = getIntent().getStringExtra("third_login_open_id");
        this.thirdPartyType = getIntent().getStringExtra("third_login_type");
        this.unionId = getIntent().getStringExtra("third_login_unionId");
        this.username = getIntent().getStringExtra("third_login_username");
        this.nickname = getIntent().getStringExtra("third_login_nickname");
        // initViewAndHint calls setUsernameHint right after this method returns, which sets the
        // hint again.
        if (BaseSettingUtils.getInstance().getLoginAccountType() > 0) {
            this.edit_username.setHint("请输用户名");
        }
        LogUtils.e("BindAccountActivity", "initView===>>>mUnionId: " + this.unionId + "\nthirdLoginNickname===>" + this.nickname);
        initListener();
    }

    private void initListener() {
        this.btn_finish.setOnClickListener(this);
        this.btn_login.setOnClickListener(this);
        // Runs once before any typing, so the button starts disabled when both fields are empty.
        updateLoginButtonState();
        this.edit_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each input has its own underline view, which takes the selected divider
                    // color while the input has focus.
                    BindAccountActivity.this.v_edit_username.setBackgroundColor(BindAccountActivity.this.getResources().getColor(R.color.color_divider_selected));
                } else {
                    BindAccountActivity.this.v_edit_username.setBackgroundColor(BindAccountActivity.this.getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        this.edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the button's state always follows the current contents
                // of both fields.
                BindAccountActivity.this.updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
        this.edit_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    BindAccountActivity.this.v_edit_password.setBackgroundColor(BindAccountActivity.this.getResources().getColor(R.color.color_divider_selected));
                } else {
                    BindAccountActivity.this.v_edit_password.setBackgroundColor(BindAccountActivity.this.getResources().getColor(R.color.color_divider_unselected));
                }
            }
        });
        this.edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                BindAccountActivity.this.updateLoginButtonState();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Turns the inputs, the login button and the forget link off or on together, so no second
     * request can be started while one is pending.
     */
    public final void setFormEnabled(boolean enabled) {
        this.edit_username.setEnabled(enabled);
        this.edit_password.setEnabled(enabled);
        this.btn_login.setEnabled(enabled);
        this.tv_forget.setEnabled(enabled);
    }

    public final void submitBindForm() {
        // Both values are trimmed before the checks, so "  " counts as empty and shows the
        // matching toast. The username is checked before the password.
        String inputUsername = TextInputUtil.getTrimmedText(this.edit_username);
        String password = TextInputUtil.getTrimmedText(this.edit_password);
        if (StringUtils.isEmpty(inputUsername)) {
            Toast.makeText(this, "用户名不能为空！", 0).show();
        } else if (StringUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空！", 0).show();
        } else {
            // An empty unionId is turned into null, and that null value is what goes into the
            // request maps here and in bindThirdPartyAccount.
            if (StringUtils.isEmpty(this.unionId)) {
                this.unionId = null;
            }
            bindWithCredentials(this.thirdPartyType, this.openId, this.unionId, this.nickname, StringFormatter.format("", inputUsername), StringFormatter.format("", password));
        }
    }

    /**
     * Sends the identity plus credentials as a map to bindAccount. Only onSuc with ret 0 moves on
     * to the login step. A different ret in onSuc does nothing, onOtherRet shows the server text,
     * and onFail shows nothing. onAfter always re-enables the form and hides the dialog.
     */
    public final void bindWithCredentials(final String type, String openIdValue, String unionIdValue, String nicknameValue, String account, String password) {
        setFormEnabled(false);
        this.progressDialog.setMessage("正在绑定账号");
        this.progressDialog.show();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("thirdPartyType", type);
        hashMap.put("openId", openIdValue);
        hashMap.put("unionId", unionIdValue);
        hashMap.put("nickname", nicknameValue);
        hashMap.put("username", account);
        hashMap.put("password", password);
        ApiClient.getInstance().create(ThirdLoginService.class).bindAccount(hashMap).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                if (entity.getRet() == 0) {
                    BindAccountActivity.this.bindThirdPartyAccount();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<String> entity, int code) {
                // String concatenation turns a null text into the visible string "null" rather
                // than throwing.
                Toast.makeText(BindAccountActivity.this, "" + entity.getText(), 0).show();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int ret) {
            }

            @Override
            public void onAfter() {
                BindAccountActivity.this.setFormEnabled(true);
                if (BindAccountActivity.this.progressDialog != null && BindAccountActivity.this.progressDialog.isShowing()) {
                    BindAccountActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Logs in with the third-party identity that was just bound. It sends only type, openId,
     * unionId and nickname, with no password.
     */
    public final void bindThirdPartyAccount() {
        setFormEnabled(false);
        this.bindToast.show();
        // The message changes only if the dialog is still visible; this method never reopens a
        // dialog that was already dismissed.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.setMessage("绑定账号成功，正在登录");
            this.progressDialog.show();
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("thirdPartyType", this.thirdPartyType);
        hashMap.put("openId", this.openId);
        hashMap.put("unionId", this.unionId);
        hashMap.put("nickname", this.nickname);
        ApiClient.getInstance().create(ThirdLoginService.class).thirdLogin(hashMap).enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> entity) {
                if (entity.getRet() == 0) {
                    final UserDataEntity userData = entity.getData();
                    // If a session is already active it is logged out first. Both onSuccess and
                    // onFailure run the same save-and-finish steps, so a failed logout does not
                    // stop the new login.
                    if (UserSession.getInstance().isLogin()) {
                        AccountUtils.logout(true, new AccountUtils.LogoutCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                AccountUtils.saveThirdLoginAccount(userData, BindAccountActivity.this.thirdPartyType, BindAccountActivity.this.openId, BindAccountActivity.this.unionId);
                                AccountUtils.saveThirdLoginRecord(BindAccountActivity.this.thirdPartyType, userData.getUser_id());
                                AccountUtils.updateLoginUser(userData);
                                LoginActivity.getImAccount(false, userData.getUser_id());
                                BindAccountActivity.this.progressDialog.dismiss();
                                MyApplication.getBus().post(new AvatarUpdatedEvent(0));
                                BindAccountActivity.this.finishActivity();
                            }

                            @Override
                            public void onSuccess() {
                                AccountUtils.saveThirdLoginAccount(userData, BindAccountActivity.this.thirdPartyType, BindAccountActivity.this.openId, BindAccountActivity.this.unionId);
                                AccountUtils.saveThirdLoginRecord(BindAccountActivity.this.thirdPartyType, userData.getUser_id());
                                AccountUtils.updateLoginUser(userData);
                                LoginActivity.getImAccount(false, userData.getUser_id());
                                BindAccountActivity.this.progressDialog.dismiss();
                                MyApplication.getBus().post(new AvatarUpdatedEvent(0));
                                BindAccountActivity.this.finishActivity();
                            }
                        });
                        return;
                    }
                    // The order is: store the third-party account, record the login, make this
                    // user current, fetch the IM account, hide the dialog, post an
                    // AvatarUpdatedEvent, then close the screen.
                    AccountUtils.saveThirdLoginAccount(userData, BindAccountActivity.this.thirdPartyType, BindAccountActivity.this.openId, BindAccountActivity.this.unionId);
                    AccountUtils.saveThirdLoginRecord(BindAccountActivity.this.thirdPartyType, userData.getUser_id());
                    AccountUtils.updateLoginUser(userData);
                    LoginActivity.getImAccount(false, userData.getUser_id());
                    BindAccountActivity.this.progressDialog.dismiss();
                    MyApplication.getBus().post(new AvatarUpdatedEvent(0));
                    BindAccountActivity.this.finishActivity();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> entity, int code) {
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable throwable, int ret) {
                // A transport failure shows the generic request-failed string. A non-zero ret
                // (onOtherRet, or onSuc with another code) shows nothing.
                Toast.makeText(BindAccountActivity.this, "" + BindAccountActivity.this.mContext.getString(R.string.http_request_failed), 0).show();
            }

            @Override
            public void onAfter() {
                // Runs however the request ended. It restores the form, hides the dialog if it is
                // still showing, and cancels the success toast.
                BindAccountActivity.this.setFormEnabled(true);
                if (BindAccountActivity.this.progressDialog != null && BindAccountActivity.this.progressDialog.isShowing()) {
                    BindAccountActivity.this.progressDialog.dismiss();
                }
                if (BindAccountActivity.this.bindToast != null) {
                    BindAccountActivity.this.bindToast.cancel();
                }
            }
        });
    }

    public final void setUsernameHint() {
        // The hint is fixed text followed by the verify_phone string resource.
        this.edit_username.setHint("请输入用户名/" + getString(R.string.verify_phone));
    }

    private void finishActivity() {
        // When ActivityStack reports a single activity, MainTabActivity is started before
        // finishing, so closing this screen does not leave the task empty.
        if (ActivityStack.isOnlyOneActivity()) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }
}
