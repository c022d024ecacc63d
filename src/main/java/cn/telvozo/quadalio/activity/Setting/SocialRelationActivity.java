/*
 * Shows a menu of social lists and opens the matching screen when a row is tapped. init finds the
 * back row and three list rows and gives all four to one onClick, which dispatches by view id. The
 * follow and fans rows open the same friend screen, and the fans row adds an extra to tell them
 * apart. The back row closes this menu.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.BlackListActivity;
import cn.telvozo.quadalio.activity.My.myFriends.MyFriendActivity;

import com.cyrofen.base.base.BaseActivity;

public class SocialRelationActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout finishLayout;
    public LinearLayout followListLayout;
    public LinearLayout fansListLayout;
    public LinearLayout blackListLayout;

    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_social_relation);
        finishLayout = (RelativeLayout) findViewById(R.id.rl_finish);
        followListLayout = findViewById(R.id.rl_follow_list);
        fansListLayout = findViewById(R.id.rl_fans_list);
        blackListLayout = findViewById(R.id.rl_black_list);
        finishLayout.setOnClickListener(this);
        followListLayout.setOnClickListener(this);
        fansListLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_finish) {
            finish();
        } else if (id == R.id.rl_follow_list) {
            // Started without extras, which separates this case from the fans row below.
            startActivity(new Intent(mContext, MyFriendActivity.class));
        } else if (id == R.id.rl_fans_list) {
            Intent fansListIntent = new Intent(mContext, MyFriendActivity.class);
            // The "toFans" extra set to true is the only difference from the follow row.
            fansListIntent.putExtra("toFans", true);
            startActivity(fansListIntent);
        } else if (id == R.id.rl_black_list) {
            startActivity(new Intent(mContext, BlackListActivity.class));
        }
    }
}
