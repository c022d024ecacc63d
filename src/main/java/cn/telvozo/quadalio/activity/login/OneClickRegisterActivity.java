/*
 * Shows the one-click registration screen as a plain page: the shared plain layout with its title
 * set, and a back area that closes the activity.
 */
package cn.telvozo.quadalio.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * Registration by carrier one-click verification. The carrier SDK is not here, so the screen only
 * opens with its title.
 */
public class OneClickRegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_one_click_register);
        // This page extends AppCompatActivity directly, so the back area is wired here by hand,
        // and a tap finishes only this activity.
        findViewById(R.id.rl_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
