/*
 * A settings page that gathers the user's content records in one place. Each row is bound in init
 * and routed through onClick to its own screen: published posts, view history, comments, likes or
 * collections. The close row just finishes the activity. The other rows start their target with no
 * extras and leave this page on the back stack.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.MessageCommentNoticeActivity;
import cn.telvozo.quadalio.activity.Chat.MessageLikeActivity;
import cn.telvozo.quadalio.activity.My.MyCollectionActivity;
import cn.telvozo.quadalio.activity.My.myforums.MyForumActivity;
import cn.telvozo.quadalio.activity.ViewHistoryActivity;

import com.cyrofen.base.base.BaseActivity;

public class ContentInteractionActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rlFinish;
    public LinearLayout publishRecordLayout;
    public LinearLayout viewHistoryLayout;
    public LinearLayout commentRecordLayout;
    public LinearLayout likeRecordLayout;
    public LinearLayout collectRecordLayout;

    @Override
    public void init(Bundle savedInstanceState) {

        setContentView(R.layout.activity_content_interaction);

        rlFinish = findViewById(R.id.rl_finish);
        publishRecordLayout = findViewById(R.id.rl_publish_record);
        viewHistoryLayout = findViewById(R.id.rl_view_history);
        commentRecordLayout = findViewById(R.id.rl_comment_record);
        likeRecordLayout = findViewById(R.id.rl_like_record);
        collectRecordLayout = findViewById(R.id.rl_collect_record);

        // The activity itself is the single click listener for all six rows.
        rlFinish.setOnClickListener(this);
        publishRecordLayout.setOnClickListener(this);
        viewHistoryLayout.setOnClickListener(this);
        commentRecordLayout.setOnClickListener(this);
        likeRecordLayout.setOnClickListener(this);
        collectRecordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so a new row needs both a listener in init and a branch here. A
        // click whose id has no branch does nothing.
        int id = v.getId();
        if (id == R.id.rl_finish) {
            finish();
        } else if (id == R.id.rl_publish_record) {
            startActivity(new Intent(mContext, MyForumActivity.class));
        } else if (id == R.id.rl_view_history) {
            startActivity(new Intent(mContext, ViewHistoryActivity.class));
        } else if (id == R.id.rl_comment_record) {
            startActivity(new Intent(mContext, MessageCommentNoticeActivity.class));
        } else if (id == R.id.rl_like_record) {
            startActivity(new Intent(mContext, MessageLikeActivity.class));
        } else if (id == R.id.rl_collect_record) {
            startActivity(new Intent(mContext, MyCollectionActivity.class));
        }
    }

    @Override
    public void setAppTheme() {
    }
}
