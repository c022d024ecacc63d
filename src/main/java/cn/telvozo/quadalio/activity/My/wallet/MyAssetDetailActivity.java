/*
 * Opens through navToActivity, which packs the asset type and gold name into extras. onCreate
 * reads them back to choose the title on the shared plain page, and the back area finishes the
 * screen.
 */
package cn.telvozo.quadalio.activity.My.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.telvozo.quadalio.R;

/**
 * The statement of one wallet asset: type 0 the balance, 1 the reward money, 2 the gold (named
 * with the site's gold name). For now the screen only opens with its title.
 */
public class MyAssetDetailActivity extends AppCompatActivity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_GOLD_NAME = "gold_name";

    /**
     * Starting through here keeps the extra keys in step with what onCreate reads; goldName may be
     * null or empty.
     */
    public static void navToActivity(Context context, int type, String goldName) {
        Intent intent = new Intent(context, MyAssetDetailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_GOLD_NAME, goldName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_page);
        // A missing type reads as 0, and any value other than 1 or 2 falls through to the balance
        // title; for example, type 5 shows the balance title.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        String goldName = getIntent().getStringExtra(EXTRA_GOLD_NAME);
        String title;
        if (type == 1) {
            title = getString(R.string.title_asset_detail_reward);
        } else if (type == 2) {
            // An empty or missing gold name is replaced by gold_default_name before formatting, so
            // the gold title never has a blank in it.
            title = getString(R.string.title_asset_detail_gold, TextUtils.isEmpty(goldName) ? getString(R.string.gold_default_name) : goldName);
        } else {
            title = getString(R.string.title_asset_detail_balance);
        }
        ((TextView) findViewById(R.id.tv_plain_title)).setText(title);
        findViewById(R.id.rl_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
