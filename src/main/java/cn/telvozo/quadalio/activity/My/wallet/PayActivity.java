package cn.telvozo.quadalio.activity.My.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * Paying an order: the order id comes in the "pay_info" extra. No payment channel is in the app
 * yet, so the order stays unpaid; the page shows it and goes back.
 */
public class PayActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_screens_plain);
        setBaseBackToolbar((Toolbar) findViewById(R.id.toolbar_screens), getString(R.string.screens_title_pay));
        setSlideBack();
        TextView order = findViewById(R.id.tv_screens_text);
        order.setText(getString(R.string.screens_pay_order, getIntent().getIntExtra("pay_info", 0)));
        order.setVisibility(View.VISIBLE);
    }
}
