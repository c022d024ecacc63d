/*
 * Sizes and fills MsgView badges: setBadgeSize forces a square size, and setBadgeNumber picks a
 * dot, circle or capsule from the count. Both return silently for a null view and cast the view's
 * existing layout params, so the view needs params of the matching type (RelativeLayout params for
 * setBadgeSize).
 */
package ui.tab;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyrofen.qfui.tablelayout.MsgView;

public class BadgeViewHelper {

    public static void setBadgeSize(MsgView msgView, int size) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        params.width = size;
        params.height = size;
        msgView.setLayoutParams(params);
    }

    public static void setBadgeNumber(MsgView msgView, int num) {

        if (msgView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        float density = dm.density;

        msgView.setVisibility(View.VISIBLE);
        // A zero or negative count shows a 5 dp dot with no text or stroke; at density 3 this is
        // 15 px square.
        if (num <= 0) {//圆点,设置默认宽高
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * density);
            // Counts 1–9 give an 18 dp circle, 10–99 a wrap-content capsule with 6 dp side
            // padding, and 100 or more show "99+" in the same capsule.
            if (num > 0 && num < 10) {//圆
                lp.width = (int) (18 * density);
                msgView.setText(num + "");
            } else if (num > 9 && num < 100) {//包胶囊
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
                msgView.setText(num + "");
            } else {//大于99,显示99+
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
                msgView.setText("99+");

            }
            msgView.setLayoutParams(lp);
        }
    }

}
