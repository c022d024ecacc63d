/*
 * Shows the coupon_id extra itself as the page's text under a fixed title; nothing is loaded.
 */
package cn.telvozo.quadalio.activity.coupon;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrofen.base.base.BaseActivity;

import cn.telvozo.quadalio.R;

/**
 * Detail of one of the user's coupons (extra coupon_id), shown as a plain page.
 */
public class CouponDesActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.media_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("优惠券详情");
        // The extra is read as an Object, so an int or a string id both show through
        // String.valueOf. No extras, or no coupon_id, leaves the text empty.
        Object couponId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("coupon_id");
        ((TextView) findViewById(R.id.tv_simple_content)).setText(couponId == null ? "" : String.valueOf(couponId));
        findViewById(R.id.iv_simple_back).setOnClickListener(v -> finish());
    }

    @Override
    public void setAppTheme() {
    }
}
