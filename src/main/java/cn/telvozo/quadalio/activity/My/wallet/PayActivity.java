/*
 * Builds on the shared screens layout in BaseActivity's init: a back toolbar, plus an order text
 * and a Pay button that are made visible here. Each tap calls PayChannel.pay on the main thread
 * and uses the returned result directly. The result becomes a paid or unpaid message, which is
 * posted on the app's event bus and shown as a toast.
 */
package cn.telvozo.quadalio.activity.My.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.event.my.PayResultEvent;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import pay.PayChannel;

/**
 * Paying an order: the order id comes in the "pay_info" extra. "Pay" goes to the payment channel
 * and posts its result as a PayResultEvent (9000 paid); a paid order closes the page.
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
        // A missing extra gives order id 0, which is still shown and passed to the channel.
        final int orderId = getIntent().getIntExtra("pay_info", 0);
        TextView order = findViewById(R.id.tv_screens_text);
        order.setText(getString(R.string.screens_pay_order, orderId));
        order.setVisibility(View.VISIBLE);
        Button pay = findViewById(R.id.btn_screens_action);
        pay.setText(R.string.pay_now);
        pay.setVisibility(View.VISIBLE);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result = PayChannel.pay(orderId);
                String text = getString(result == PayChannel.PAID ? R.string.pay_paid : R.string.pay_unpaid);
                // The event is posted before the page can close and carries the order id, raw
                // result and message, so listeners hear of unpaid attempts too.
                MyApplication.getBus().post(new PayResultEvent(orderId, result, text));
                Toast.makeText(PayActivity.this, text, Toast.LENGTH_SHORT).show();
                // Only a paid result closes the page; otherwise the user stays and can tap Pay
                // again.
                if (result == PayChannel.PAID) {
                    finish();
                }
            }
        });
    }
}
