/*
 * Hosts a single login fragment chosen from two intent flags, and gives it a copy of every extra
 * as its arguments. Two static helpers serve other code without an instance. One reads the login
 * style from the skin config and falls back to a default. The other records in preferences which
 * uid the IM account belongs to. Fragments close the screen through finishActivity.
 */
package cn.telvozo.quadalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.bean.config.Login;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.fragment.LoginFragment;
import cn.telvozo.quadalio.fragment.LoginWxFragment;
import cn.telvozo.quadalio.fragment.OneClickLoginFragment;
import prefs.PreferenceManager;

/**
 * The login screen the app routes to. It hosts one login page, picked by the intent: "isWx" the
 * WeChat page (LoginWxFragment), "isOneClick" the carrier one-click page when the device supports
 * it, otherwise the account and password page (LoginFragment), which leads on to SMS login. The
 * intent's extras (fill_account, username, canStPrivacy, ...) are the page's arguments. It also
 * answers the login style the skin config asks for and remembers whose IM account the app uses.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Preference key for the stored uid; reading it gives 0 when nothing was stored.
     */
    static final String KEY_IM_ACCOUNT_UID = "im_account_uid";

    /**
     * The login page style from the skin config: "1" is the plain (no background) style; "2",
     * the default, when the config has none.
     */
    public static String getLoginStyle(Context context) {
        // Any exception from the chain of getters ends in the default below instead of reaching
        // the caller.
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
        // Writes only when the uid changed or when forced: a stored 0 (never set) with uid 42
        // writes 42, while a stored 42 with uid 42 writes only when refresh is true.
        if (refresh || prefs.getInt(KEY_IM_ACCOUNT_UID, 0) != uid) {
            prefs.putInt(KEY_IM_ACCOUNT_UID, uid);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_entry);
        // Runs only on first creation. After recreation the fragment manager restores the page
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Uses a copy of the extras, or an empty bundle, so the fragment's arguments are never
            // the intent's own Bundle.
            Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            Fragment page;
            if (intent.getBooleanExtra("isWx", false)) {
                page = LoginWxFragment.newInstance(args);
            } else if (intent.getBooleanExtra("isOneClick", false) && OneClickVerifyUtils.isSupported(this)) {
                page = OneClickLoginFragment.newInstance(args);
            } else {
                page = LoginFragment.newInstance(args);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fl_login, page).commit();
        }
    }

    /** Closes the login screen (after a login, or when the user backs out). */
    public void finishActivity() {
        finish();
    }
}
