/*
 * Shows the signed-in user's id and the device identifier on an information page, with a back row
 * that closes it. Each value is written only when it is usable: the uid only if positive, the
 * device id only if non-empty. Otherwise the layout's own text stays in place.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.util.DeviceUtils;
import com.wangjing.utilslibrary.StringUtils;

import account.UserSession;

/**
 * 平台信息：展示当前用户ID与设备标识。
 */
public class PlatformInfoActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rlFinish;

    /** 当前登录用户ID */
    public TextView tvUid;

    /** 设备标识 */
    public TextView tvDeviceId;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_platform_info);
        rlFinish = findViewById(R.id.rl_finish);
        tvUid = findViewById(R.id.tv_uid);
        tvDeviceId = findViewById(R.id.tv_device_id);
        rlFinish.setOnClickListener(this);

        int uid = UserSession.getInstance().getUid();
        if (uid > 0) {
            tvUid.setText(String.valueOf(uid));
        }
        String deviceId = DeviceUtils.getDeviceId();
        if (!StringUtils.isEmpty(deviceId)) {
            tvDeviceId.setText(deviceId);
        }
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View view) {
        // Only the back row registers this listener, and the id check keeps any other view from
        // closing the screen.
        if (view.getId() == R.id.rl_finish) {
            finish();
        }
    }
}
