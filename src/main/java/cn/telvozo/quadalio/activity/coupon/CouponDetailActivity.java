/*
 * Reads coupon_id from the intent, requests that coupon through CouponService and writes the
 * answer into the simple page's one text view. The back button is wired before the request is
 * sent, so it works while the request is still running.
 */
package cn.telvozo.quadalio.activity.coupon;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrofen.base.apiservice.CouponService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CouponBean;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;

/**
 * Using one of the user's coupons (extra coupon_id, the user coupon's id): its name, store, expiry
 * and rules, loaded from the server.
 */
public class CouponDetailActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.media_simple_page);
        ((TextView) findViewById(R.id.tv_simple_title)).setText("使用优惠券");
        findViewById(R.id.iv_simple_back).setOnClickListener(v -> finish());
        final TextView content = findViewById(R.id.tv_simple_content);
        // A missing extra gives 0, which is still sent.
        int couponId = getIntent().getIntExtra("coupon_id", 0);
        ApiClient.getInstance().create(CouponService.class).getCouponDetail(couponId).enqueue(new ApiCallback<BaseEntity<CouponBean>>() {
            @Override
            public void onSuc(BaseEntity<CouponBean> body) {
                CouponBean coupon = body.getData();
                // Name, store and expiry text go on separate lines, followed by the remark; a null
                // remark becomes an empty last line.
                content.setText(coupon.getName() + "\n" + coupon.getStore_name() + "\n" + coupon.getExpire_text()
                        + "\n" + (coupon.getRemark() == null ? "" : coupon.getRemark()));
            }

            @Override
            public void onOtherRet(BaseEntity<CouponBean> body, int ret) {
                // Any other ret shows the server's text in place of the details.
                content.setText(body.getText());
            }
        });
    }

    @Override
    public void setAppTheme() {
    }
}
