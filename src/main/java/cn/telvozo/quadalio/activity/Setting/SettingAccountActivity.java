/*
 * Sets up the account security layout with a back toolbar. Taps on five rows go through one click
 * handler that starts the matching screen by view id. A row id without a branch in onClick does
 * nothing when tapped.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.BindPhoneActivity;

/**
 * Account security: a row for each of the account's screens (phone, password, cancellation, login
 * records, the saved accounts).
 */
public class SettingAccountActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_account);
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), getString(R.string.title_account_security));
        setSlideBack();
        // Each id must be in the layout: findViewById returns null for a missing one, and
        // setOnClickListener then throws.
        for (int id : new int[]{R.id.tv_bind_phone, R.id.tv_change_password, R.id.tv_account_logout, R.id.tv_login_record, R.id.tv_manage_account}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch stacks a new screen over this one, which stays on the back stack to return
        // to.
        int id = v.getId();
        if (id == R.id.tv_bind_phone) {
            startActivity(new Intent(mContext, BindPhoneActivity.class));
        } else if (id == R.id.tv_change_password) {
            startActivity(new Intent(mContext, ChangePasswordActivity.class));
        } else if (id == R.id.tv_account_logout) {
            startActivity(new Intent(mContext, AccountLogoutActivity.class));
        } else if (id == R.id.tv_login_record) {
            startActivity(new Intent(mContext, LoginRecordActivity.class));
        } else if (id == R.id.tv_manage_account) {
            startActivity(new Intent(mContext, ManagerAccountActivity.class));
        }
    }
}
