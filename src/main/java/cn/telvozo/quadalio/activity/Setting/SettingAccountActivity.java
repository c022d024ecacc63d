package cn.telvozo.quadalio.activity.Setting;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * Account security: the user's password, phone and linked accounts.
 * The page itself is not in the app yet: it opens with its title and goes back.
 */
public class SettingAccountActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getString(R.string.title_account_security));
        setSlideBack();
    }
}
