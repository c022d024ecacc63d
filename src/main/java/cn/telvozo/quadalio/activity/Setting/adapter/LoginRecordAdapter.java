/*
 * Binds one login record per row on three lines. The first line is the login time, or "-" when it
 * is empty. The second joins whichever of login type, platform and IP are non-empty, and the third
 * joins the non-empty device name and version. Both lines are joined with " · " by
 * joinWithSeparator.
 */
package cn.telvozo.quadalio.activity.Setting.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.telvozo.quadalio.R;

import com.cyrofen.base.entity.my.LoginRecordsEntity;
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginRecordAdapter extends BaseQuickAdapter<LoginRecordsEntity.RecordEntity, BaseViewHolder> {

    public LoginRecordAdapter() {
        super(R.layout.item_login_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LoginRecordsEntity.RecordEntity item) {
        TextView tvRecordTime = helper.getView(R.id.tv_record_time);
        TextView tvRecordDetail = helper.getView(R.id.tv_record_detail);
        TextView tvRecordDevice = helper.getView(R.id.tv_record_device);

        // logon_time 为空时显示 -
        tvRecordTime.setText(StringUtils.isEmpty(item.getLogon_time()) ? "-" : item.getLogon_time());

        //第二行：登录类型 · 平台 · IP（空的部分自动过滤）
        List<String> detailParts = new ArrayList<>();
        if (!StringUtils.isEmpty(item.getLogin_type())) {
            detailParts.add(item.getLogin_type());
        }
        if (!StringUtils.isEmpty(item.getPlatform())) {
            detailParts.add(item.getPlatform());
        }
        if (!StringUtils.isEmpty(item.getIp())) {
            // Only the IP gets a label prefix.
            detailParts.add("IP " + item.getIp());
        }
        // When all three parts are empty, the second line gets an empty string but stays visible,
        // unlike the third line.
        tvRecordDetail.setText(joinWithSeparator(detailParts));

        //第三行：机型 · 版本
        List<String> deviceParts = new ArrayList<>();
        if (!StringUtils.isEmpty(item.getDevice_name())) {
            deviceParts.add(item.getDevice_name());
        }
        if (!StringUtils.isEmpty(item.getVersion())) {
            deviceParts.add(item.getVersion());
        }
        if (deviceParts.isEmpty()) {
            // 没有机型和版本信息时隐藏第三行
            tvRecordDevice.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may still be GONE from an
            // earlier record.
            tvRecordDevice.setVisibility(View.VISIBLE);
            tvRecordDevice.setText(joinWithSeparator(deviceParts));
        }


    }

    //用 · 拼接非空部分
    public final String joinWithSeparator(List<String> parts) {
        // The separator goes before every part except the first, so ["Password", "Android"]
        // becomes "Password · Android", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(" · ");
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }

}
