package cn.telvozo.quadalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyrofen.base.wedgit.button.VariableStateButton;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.bean.config.Login;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.login.LoginSmsActivity;
import prefs.PreferenceManager;

/**
 * The login screen the app routes to. For now it offers the phone-code login (LoginSmsActivity)
 * and closes once that reports a login (result 1001). It also answers the login style the skin
 * config asks for and remembers whose IM account the app uses.
 */
public class LoginActivity extends AppCompatActivity {
    static final int REQUEST_SMS_LOGIN = 1;
    static final int RESULT_LOGGED_IN = 1001;
    static final String KEY_IM_ACCOUNT_UID = "im_account_uid";

    /**
     * The login page style from the skin config: "1" is the plain (no background) style; "2",
     * the default, when the config has none.
     */
    public static String getLoginStyle(Context context) {
        try {
            Login login = ConfigProvider.getInstance(context).getConfig().getBase_setting().getLogin();
            if (login != null && login.getStyle() != null) {
                return login.getStyle();
            }
        } catch (Exception ignored) {
            // No config loaded yet.
        }
        return "2";
    }

    /**
     * Makes uid the user whose IM account the app uses after a login. The IM connection itself
     * is made by AccountUtils.imLogin; refresh forces the switch even when uid is already set.
     */
    public static void getImAccount(boolean refresh, int uid) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (refresh || prefs.getInt(KEY_IM_ACCOUNT_UID, 0) != uid) {
            prefs.putInt(KEY_IM_ACCOUNT_UID, uid);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_entry);
        findViewById(R.id.iv_login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        VariableStateButton smsButton = findViewById(R.id.btn_login_sms);
        smsButton.setBgColor(ContextCompat.getColor(this, R.color.s2_accent));
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LoginActivity.this, LoginSmsActivity.class), REQUEST_SMS_LOGIN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SMS_LOGIN && resultCode == RESULT_LOGGED_IN) {
            finishActivity();
        }
    }

    /** Closes the login screen (after a login, or when the user backs out). */
    public void finishActivity() {
        finish();
    }
}
