/*
 * Shows one user's profile as a single row of the item_userinfo_data layout: gender, birthday and
 * level. The row is inflated fresh on each getView call and filled from the entity passed to the
 * constructor, with fallback text for values that are missing.
 */
package cn.telvozo.quadalio.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.my.ResultUserInformationEntity;

import com.wangjing.utilslibrary.StringUtils;

/**
 * 用户资料Adapter
 */
public class UserInfoAdapter extends BaseAdapter {
    /**
     * 数据源
     */
    public ResultUserInformationEntity.UserInformationEntity userInfo;
    public LayoutInflater inflater;

    public UserInfoAdapter(Context context, ResultUserInformationEntity.UserInformationEntity userInfo) {
        this.inflater = LayoutInflater.from(context);
        this.userInfo = userInfo;
    }

    @Override
    public int getCount() {
        // The adapter always has exactly one row, whatever the entity holds.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // convertView is ignored and a new row is inflated every time.
            convertView = inflater.inflate(R.layout.item_userinfo_data, parent, false);
            TextView tv_gender = convertView.findViewById(R.id.tv_gender);
            TextView tv_birthday = convertView.findViewById(R.id.tv_birthday);
            TextView tv_level = convertView.findViewById(R.id.tv_level);

            int gender = userInfo.getGender();
            // Gender code 1 shows 男, 2 shows 女, and any other value shows 保密.
            if (gender == 1) {
                tv_gender.setText("男");
            } else if (userInfo.getGender() == 2) {
                tv_gender.setText("女");
            } else {
                tv_gender.setText("保密");
            }

            String birthday = userInfo.getBirthday();
            // An empty birthday shows 保密 instead.
            if (StringUtils.isEmpty(birthday))
                birthday = "保密";
            tv_birthday.setText(birthday);

            String level = userInfo.getLevel();
            String level_name = userInfo.getLevel_name();

            if (StringUtils.isEmpty(level)) {
                level = "";
            }

            if (StringUtils.isEmpty(level_name)) {
                level_name = "";
            }

            // Example: level 5 with name Elite shows "5 Elite"; with both empty the text is a
            // single space.
            tv_level.setText(level + " " + level_name);
        } catch (Exception e) {
            // Any exception while binding makes getView return null rather than a row.
            return null;
        }
        return convertView;

    }
}
