/*
 * A plain AppCompatActivity rather than a BaseActivity. It sets the plain page layout, puts the
 * title string into its text view and finishes when the back row is tapped.
 */
package cn.telvozo.quadalio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * Phone verification before setting the payment password. For now the screen only opens with its
 * title.
 */
public class VerifySetPayPwdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the lookups, which would otherwise return null and throw on
        // use.
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_verify_set_pay_pwd);
        findViewById(R.id.rl_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
