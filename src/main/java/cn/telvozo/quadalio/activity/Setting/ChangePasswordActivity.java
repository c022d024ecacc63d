/*
 * Lets a signed-in user change the login password. Three input fields control whether the submit
 * button is enabled. A click runs a chain of local checks, and only input that passes all of them
 * is sent to the server through changePassword. On a successful reply, the stored login row for
 * the current uid gets the new password, the session is logged out, and a non-cancelable dialog
 * sends the user to MainTabActivity flagged to log in again. A server refusal shows the returned
 * text in the warning view.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.DialogRequest;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.wedgit.WarningView;

import com.greendao.UserLoginEntityDao;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;
import app.config.AppConstants;
import database.ReadHistoryDb;
import account.UserSession;
import retrofit2.Call;
import api.AppConfig;
import app.dialog.CommonDialog;
import app.dialog.DialogFactory;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = "ChangePasswordActivity";
    public View passwordDivider;
    public View confirmDivider;
    public View confirmAgainDivider;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public VariableStateButton submitButton;
    public LinearLayout findPasswordLayout;
    public WarningView warningView;
    /**
     * Created on first use inside the touch listener and cached here.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Created on the first submit and reused for later ones.
     */
    public ProgressDialog progressDialog;

    /**
     * All three fields share this one watcher, and only afterTextChanged does work: after any edit
     * to any field it re-evaluates the submit button.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };
    /**
     * Hides the soft keyboard when a touch starts while some view holds focus. Returning false
     * leaves the event unconsumed, so the touched view still handles it.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    if (inputMethodManager == null) {
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            return false;
        }
    };
    private void updateSubmitState() {

        // Only emptiness is checked here, and content is validated on click. The button is fully
        // opaque and enabled only when all three fields have text; otherwise it is dimmed to 0.8
        // alpha and disabled.
        if (!TextUtils.isEmpty(oldPasswordInput.getText()) && !TextUtils.isEmpty(newPasswordInput.getText())
                    && !TextUtils.isEmpty(confirmPasswordInput.getText())) {
            submitButton.setAlpha(1f);
            submitButton.setEnabled(true);
        } else {
            submitButton.setAlpha(0.8f);
            submitButton.setEnabled(false);
        }
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        findPasswordLayout.setOnClickListener(this);
        oldPasswordInput.addTextChangedListener(textWatcher);
        newPasswordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        // Each field colours a divider with the selected colour while focused and restores the
        // unselected colour when focus leaves.
        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    passwordDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmAgainDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    confirmAgainDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
        confirmPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmDivider.setBackgroundResource(R.color.color_divider_selected);
                } else {
                    confirmDivider.setBackgroundResource(R.color.color_divider_unselected);
                }
            }
        });
    }

    private void initViews() {
        passwordDivider = findViewById(R.id.v_password_divider);
        confirmDivider = findViewById(R.id.v_confirm);
        confirmAgainDivider = findViewById(R.id.v_confirm_again);
        oldPasswordInput = findViewById(R.id.et_password_old);
        newPasswordInput = findViewById(R.id.et_password_new);
        confirmPasswordInput = findViewById(R.id.et_password_again);
        warningView = findViewById(R.id.warningview);
        submitButton = findViewById(R.id.btn_next);
        findPasswordLayout = findViewById(R.id.ll_find_password);
        // Starts disabled because every field is empty until the watcher sees text.
        submitButton.setEnabled(false);

        // The find-password row is shown only when AppConstants.showFindPassword is set.
        if (AppConstants.showFindPassword) {
            findPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            findPasswordLayout.setVisibility(View.GONE);
        }
    }

    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // initViews must run before bindListeners, because the listeners are attached to the views
        // it looks up.
        setContentView(R.layout.activity_change_password);
        setSlideBack();
        initViews();
        bindListeners();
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
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // The button is disabled before the checks. Every failing branch returns with it still
            // disabled, and the text watcher enables it again after the next edit.
            submitButton.setEnabled(false);
            String oldPwd = oldPasswordInput.getText().toString();
            String newPwd = newPasswordInput.getText().toString();
            String rePwd = confirmPasswordInput.getText().toString();

            // Checks run in order and stop at the first failure: old empty, confirm empty, new
            // digits only, new letters only, new differs from confirm, new equals old, then the
            // StringUtils length rule.
            if (TextUtils.isEmpty(oldPwd)) {
                submitButton.setEnabled(false);
                warningView.showWarning("密码输入不能为空");
                return;
            } else if (TextUtils.isEmpty(rePwd)) {
                submitButton.setEnabled(false);
                warningView.showWarning("密码输入不能为空");
                return;
            } else if (newPwd.matches("[0-9]*")) {
                warningView.showWarning(getResources().getString(R.string.password_style_msg));
                return;
            } else if (newPwd.matches("[a-zA-Z]+")) {
                warningView.showWarning(getResources().getString(R.string.password_style_msg));
                return;
            } else if (!newPwd.equals(rePwd)) {
                submitButton.setEnabled(false);
                warningView.showWarning("两次密码输入不一致");
                return;
            } else if (oldPwd.equals(newPwd)) {
                submitButton.setEnabled(false);
                warningView.showWarning("新密码不能和旧密码一致哦");
                return;
            } else if (!StringUtils.isPasswordLengthValid(newPwd)){
                submitButton.setEnabled(false);
                warningView.showWarning("密码输入在6位到16位之间");
                return;
            } else {
                changePassword(oldPwd, newPwd);
                // The request is asynchronous, so the button is re-enabled right after it is
                // queued, not when the reply arrives.
                submitButton.setEnabled(true);
            }
        } else if (id == R.id.ll_find_password) {
            submitButton.setEnabled(false);
            OneClickVerifyUtils.verify(this);
        }
    }

    public final void changePassword(String old, String newPwd) {
        if (progressDialog == null) {
            progressDialog = DialogFactory.create(mContext);
        }
        progressDialog.setMessage("正在提交中。。。");

        // The progress dialog is handed to DialogRequest along with the API interface. onSuc,
        // onOtherRet and onFail each dismiss it, while onAfter does not.
        DialogRequest.request(progressDialog, AppConfig.class).updatePassword(old, newPwd).enqueue(new ApiCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> entity) {
                progressDialog.dismiss();
                // 修改密码成功，更新本地数据库，并且退出登入，跳转到登入界面
                UserLoginEntity userLoginEntity = (UserLoginEntity) ReadHistoryDb.getInstance().queryBuilder().where(UserLoginEntityDao.Properties.Uid.eq(UserSession.getInstance().getUid())).unique();
                // The null check skips the local update when no saved login row matches the
                // session uid.
                if (userLoginEntity != null) {
                    // The saved account keeps its password Base64-encoded, as its readers decode it.
                    userLoginEntity.setUserPassword(Base64.encodeToString(newPwd.getBytes(), Base64.NO_WRAP));
                    ReadHistoryDb.getInstance().update(userLoginEntity);
                }

                // Logout starts immediately with empty callbacks, so the success dialog appears
                // without waiting for logout to finish.
                AccountUtils.logout(true, new AccountUtils.LogoutCallback() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
                CommonDialog dialog = new CommonDialog(mContext);
                // Not cancelable, so the only way out is the confirm button, which opens
                // MainTabActivity with should_login set.
                dialog.setCancelable(false);
                dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChangePasswordActivity.this, MainTabActivity.class);
                        intent.putExtra("should_login", true);
                        startActivity(intent);

                    }
                });
                dialog.showMessage("修改登录密码成功之后,需要重新登录哟~", "确定");
            }

            @Override
            public void onOtherRet(BaseEntity<String> baseResponse, int code) {
                progressDialog.dismiss();
                // Concatenating with an empty string turns a missing text into the word "null"
                // instead of throwing.
                warningView.showWarning("" + baseResponse.getText());
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable e, int ret) {
                // A transport failure only dismisses the dialog; no warning is shown.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
