/*
 * Sends a claim request for one user coupon. Each of three outcomes (success, another ret, a
 * network failure) becomes an info dialog with a single button. The dialog is skipped when the
 * screen is already closing.
 */
package cn.telvozo.quadalio.util;

import android.app.Activity;
import android.content.Context;

import com.cyrofen.base.apiservice.CouponService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.CouponBean;

import app.dialog.MessageDialog;
import app.network.ApiClient;
import callback.ApiCallback;
import retrofit2.Call;

/**
 * Claims a welfare coupon from the coupon lists and tells the user how it went in a dialog.
 */
public final class CouponDialogHelper {

    private CouponDialogHelper() {
    }

    public static void claimCoupon(final Context context, int userCouponId) {
        ApiClient.getInstance().create(CouponService.class).claimCoupon(userCouponId).enqueue(new ApiCallback<BaseEntity<CouponBean>>() {
            @Override
            public void onSuc(BaseEntity<CouponBean> body) {
                CouponBean coupon = body.getData();
                // Success shows the coupon name, or an empty message when the server sent no data
                // or no name.
                tell(context, "领取成功", coupon == null || coupon.getName() == null ? "" : coupon.getName());
            }

            @Override
            public void onOtherRet(BaseEntity<CouponBean> body, int ret) {
                // Any other ret shows the server's own text as the reason.
                tell(context, "领取失败", body.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<CouponBean>> call, Throwable t, int httpCode) {
                tell(context, "领取失败", "网络异常，请稍后再试");
            }
        });
    }

    private static void tell(Context context, String title, String message) {
        // The answer arrives asynchronously, so the activity may be finishing by then, and in that
        // case no dialog is shown. A context that is not an Activity is not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new MessageDialog(context).showInfo(title, message == null ? "" : message, "知道了");
    }
}
