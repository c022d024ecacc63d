/*
 * Builds a fixed page from the shared simple layout. It sets a title and one line holding the
 * signed-in user's phone number, passed through StringUtils.hidePhone, and the back icon closes
 * the screen. The number is read once in onCreate, so a change made while the page is open shows
 * only after the page is opened again.
 */
package cn.telvozo.quadalio.activity.My;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

import com.wangjing.utilslibrary.StringUtils;

import account.UserSession;

/**
 * Opened from the phone row of the personal info page when a phone is bound: shows the bound
 * number, masked. Changing it is not in reach here.
 */
public class VerifyBindPhoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((TextView) findViewById(R.id.tv_title_simple)).setText(R.string.verify_bind_phone_title);
        String phone = UserSession.getInstance().getPhone();
        ((TextView) findViewById(R.id.tv_content_simple)).setText(
                getString(R.string.verify_bind_phone_current, StringUtils.hidePhone(phone)));
        // This is the only control on the page, and finishing returns to the screen that started
        // it.
        findViewById(R.id.iv_back_simple).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
