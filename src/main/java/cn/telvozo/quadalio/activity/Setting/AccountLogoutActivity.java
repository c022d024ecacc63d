/*
 * Runs the account-cancellation screen. The agreement text and link come from intent extras, or
 * from getPrivateInfo when the intent carries no text. Tapping the checkbox flips agreed and
 * enables or disables the apply button. Apply opens a reason dialog, and the chosen reason is sent
 * through applyCancel. On success an info dialog appears, and only its confirm button triggers
 * logout. logout clears stored account data, signs out, posts the login-state events and closes
 * the screen.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import event.LoginStateEvent;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.util.IntentExtras;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;
import cn.telvozo.quadalio.wedgit.dialog.LogoutReasonDialog;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.LoginOutEvent;
import com.cyrofen.base.entity.my.PrivateStatusEntity;
import com.cyrofen.base.util.AccountDataUtil;

import callback.ApiCallback;

import account.AccountCleaner;

import retrofit2.Call;

import api.CancelAccountService;

import app.dialog.DialogFactory;
import app.dialog.MessageDialog;

import account.UserSession;

public class AccountLogoutActivity extends BaseActivity {
    @BindView(R.id.toolbar_logout)
    Toolbar toolbar;
    @BindView(R.id.tv_con)
    TextView conTv;
    @BindView(R.id.iv_check)
    ImageView checkIv;
    @BindView(R.id.applyBtn_logout)
    TextView btn_logout;
    /**
     * Stays null until init reads the intent extra or getData fills it from the server.
     */
    public String agreementText = null;
    public String agreementLink;
    /**
     * Mirrors the checkbox and is flipped on each tap by agreeListener.
     */
    public boolean agreed = false;


    /**
     * Only onSuc changes anything: it stores the text and link and renders the text as HTML.
     * Failure callbacks leave the screen as it was.
     */
    private void getData() {
        ApiClient.getInstance().create(UserService.class)
            .getPrivateInfo()
            .enqueue(new ApiCallback<BaseEntity<PrivateStatusEntity.Data>>() {
                @Override
                public void onSuc(BaseEntity<PrivateStatusEntity.Data> result) {
                    agreementText = result.getData().getDelete_user_agreement();
                    agreementLink = result.getData().getDelete_user_agreement_link();
                    conTv.setText(Html.fromHtml(""+agreementText));
                }

                @Override
                public void onFail(Call<BaseEntity<PrivateStatusEntity.Data>> call, Throwable t, int code) {

                }

                @Override
                public void onOtherRet(BaseEntity<PrivateStatusEntity.Data> t, int code) {

                }

                @Override
                public void onAfter() {

                }
            });
    }

    /**
     * Passes the current agreement link to SystemWebviewActivity.jump.
     */
    public void agreeClick(View view){
        SystemWebviewActivity.jump(this,""+agreementLink);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accountlogout);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0,0);
        // Users who are not logged in get a toast, and the screen closes before any listener or
        // request is set up.
        if (!UserSession.getInstance().isLogin()) {
            Toast.makeText(mContext, "未登录用户不可注销,请先登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if(getIntent() != null){
            IntentExtras.getIntExtra(getIntent(), "delete_user_mobile",0);
            agreementText = IntentExtras.getStringExtra(getIntent(), "delete_user_agreement");
            agreementLink = IntentExtras.getStringExtra(getIntent(), "delete_user_agreement_link");
            conTv.setText(Html.fromHtml(""+agreementText));
            // Lets long agreement text scroll inside the TextView.
            conTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // The progress dialog is built here. All three submit outcomes shown dismiss it.
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("注销中...");
        btn_logout.setOnClickListener(logoutListener);
        checkIv.setOnClickListener(agreeListener);
        // The server is asked only when the intent supplied no text, either null or empty.
        if(TextUtils.isEmpty(agreementText)){
            getData();
        }
    }

    public void backClick(View view){
        finish();
    }

    public ProgressDialog progressDialog;

    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Example: on the first tap agreed is false, so it becomes true, the checkbox shows as
            // checked and the button is enabled with blue text. A second tap reverses all three.
            if (agreed){
                agreed = false;
                checkIv.setImageResource(R.mipmap.icon_checkbox_unselect);
                btn_logout.setEnabled(false);
                btn_logout.setTextColor(Color.parseColor("#CCCBCB"));
            }else {
                agreed = true;
                checkIv.setImageResource(R.mipmap.icon_checked);
                btn_logout.setEnabled(true);
                btn_logout.setTextColor(Color.parseColor("#4B8DFF"));
            }
        }
    };

    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showReasonDialog();
        }
    };

    /**
     * The dialog's reasonListener receives the selected reason and passes it through
     * onReasonSelected to submitCancelRequest.
     */
    private void showReasonDialog() {
        LogoutReasonDialog dialog = new LogoutReasonDialog();
        dialog.reasonListener = this::onReasonSelected;
        dialog.show(getSupportFragmentManager(), "logout_reason");
    }

    public final void onReasonSelected(String reason) {
        submitCancelRequest(reason);
    }

    /**
     * Clears locally stored data for the current user id before calling AccountUtils.logout with
     * true.
     */
    public final void logout(){
        AccountDataUtil.clear(mContext, UserSession.getInstance().getUserId());
        AccountUtils.logout(true, new AccountUtils.LogoutCallback() {

            @Override
            public void onSuccess() {
                // On success it clears cached account state, posts LoginStateEvent(0) and
                // LoginOutEvent on the app bus, then closes the screen.
                AccountCleaner.getInstance().clear();
                MyApplication.getBus().post(new LoginStateEvent(0));
                MyApplication.getBus().post(new LoginOutEvent());
                finish();
            }

            @Override
            public void onFailure(final String message) {
                // runOnUiThread makes the toast run on the main thread, whatever thread the
                // failure callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String finalMessage;
                        // An empty message gives the generic failure text; otherwise the message
                        // is appended after a comma.
                        if (TextUtils.isEmpty(message)) {
                            finalMessage = "退出登录失败...";
                        } else {
                            finalMessage = "退出登录失败" + "," + message;
                        }
                        Toast.makeText(mContext, finalMessage, Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends the reason to the cancel service. A successful reply does not log out immediately:
     * logout waits until the user taps the info dialog's confirm button.
     */
    public final void submitCancelRequest(String reason) {
        ApiClient.getInstance().create(CancelAccountService.class)
            .applyCancel(reason)
            .enqueue(new ApiCallback<BaseEntity<String>>() {
                @Override
                public void onSuc(BaseEntity<String> result) {
                    progressDialog.dismiss();
                    MessageDialog messageDialog = new MessageDialog(mContext);
                    messageDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                            logout();
                        }
                    });
                    messageDialog.showInfo("审核中","您的申请我们已经收到，我们会在3-5个工作日内审核完成。","好的");

                }

                @Override
                public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {
                    progressDialog.dismiss();
                    Toast.makeText(mContext,"注销账号出错了", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOtherRet(BaseEntity<String> t, int code) {
                    progressDialog.dismiss();
                    // For other return codes, the server's response text is shown in a dialog
                    // whose button only closes it.
                    String text = t.getText();
                    MessageDialog dialogNew = new MessageDialog(mContext);
                    dialogNew.confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNew.dismiss();
                        }
                    });
                    dialogNew.showInfo("提示", text,"好的");
                }

                @Override
                public void onAfter() {

                }
            });
    }


    @Override
    public void setAppTheme() {

    }
}
