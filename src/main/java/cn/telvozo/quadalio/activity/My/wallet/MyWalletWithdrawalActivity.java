/*
 * Uses the shared plain page layout. onCreate sets the withdrawal title and makes the back area
 * finish the activity, returning to whichever screen started it.
 */
package cn.telvozo.quadalio.activity.My.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * Withdrawal from the wallet balance (extra withdrawal_number). For now the screen only opens with
 * its title; nothing is paid out.
 */
public class MyWalletWithdrawalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_wallet_withdrawal);
        findViewById(R.id.rl_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
