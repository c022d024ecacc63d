/*
 * Shows the account information screen. It displays the registration date taken from a
 * login-records request, and opens the login-record or account-security screen from its rows. init
 * wires the views and listeners, then checks the session. Without a login it starts LoginActivity
 * and finishes before any request is made. Every failure path writes "-" into the registration
 * field, and so does a missing date.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.ApiClient;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.LoginRecordsEntity;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import account.UserSession;

import retrofit2.Call;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout finishLayout;

    public LinearLayout accountSecurityLayout;
    public LinearLayout loginRecordLayout;
    public TextView registerTimeView;
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_account_info);
        finishLayout = (RelativeLayout) findViewById(R.id.rl_finish);
        registerTimeView = (TextView) findViewById(R.id.tv_register_time);
        accountSecurityLayout = (LinearLayout) findViewById(R.id.rl_account_security);
        loginRecordLayout = (LinearLayout) findViewById(R.id.rl_login_record);
        // Listeners are attached before the login check, but on the no-login path finish() ends
        // the screen anyway.
        finishLayout.setOnClickListener(this);

        accountSecurityLayout.setOnClickListener(this);
        loginRecordLayout.setOnClickListener(this);
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            // The return keeps loadLoginRecords from running for a user who is not logged in.
            return;
        }
        loadLoginRecords();

    }

    /**
     * Calls loginRecords with arguments 1 and 20, but reads only the registration date from the
     * reply. The callback runs asynchronously after init returns.
     */
    public final void loadLoginRecords() {
        try {
            ApiClient.getInstance().create(UserService.class)
                    .loginRecords(1, 20)
                    .enqueue(new ApiCallback<BaseEntity<LoginRecordsEntity>>() {

                        @Override
                        public void onSuc(BaseEntity<LoginRecordsEntity> result) {
                            LoginRecordsEntity entity = result.getData();
                            // A null data object or an empty regdate falls back to "-".
                            if (null != entity && !StringUtils.isEmpty(entity.getRegdate())) {
                                registerTimeView.setText(entity.getRegdate());
                            }else{
                                registerTimeView.setText("-");
                            }
                        }

                        @Override
                        public void onFail(Call<BaseEntity<LoginRecordsEntity>> call, Throwable t, int code) {
                            registerTimeView.setText("-");
                        }

                        @Override
                        public void onOtherRet(BaseEntity<LoginRecordsEntity> t, int code) {
                            registerTimeView.setText("-");
                        }

                        @Override
                        public void onAfter() {

                        }
                    });
        } catch (Exception ignored) {
            registerTimeView.setText("-");
        }
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The close row finishes the screen and the other two rows open
        // their activities.
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();

        } else if  (id == R.id.rl_login_record) {
            startActivity(new Intent(mContext, LoginRecordActivity.class));

        } else if (id == R.id.rl_account_security) {
            startActivity(new Intent(mContext, SettingAccountActivity.class));
        }

    }
}
