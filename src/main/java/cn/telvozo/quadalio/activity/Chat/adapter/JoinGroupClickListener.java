/*
 * Handles a tap on a group row's join icon. A signed-out user is sent to LoginActivity and nothing
 * else happens. Otherwise GroupUtils.joinGroup receives the group's gid, IM group id, name and
 * cover, along with a callback. When that callback reports the group full, the icon in the holder
 * captured at bind time is disabled and tinted gray, like a full row in GroupsAdapter, and a short
 * toast is shown.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.entity.chat.GroupsEntity;

import com.cyrofen.base.util.DrawableUtils;
import com.cyrofen.base.util.GroupUtils;

import account.UserSession;

public class JoinGroupClickListener implements View.OnClickListener {

    public final GroupsAdapter adapter;
    public final GroupsEntity.GroupsList.GroupsData data;
    /**
     * The holder whose joinImage the full-group callback updates.
     */
    public final GroupsAdapter.MyViewHolder holder;

    public JoinGroupClickListener(GroupsAdapter adapter, GroupsEntity.GroupsList.GroupsData data, GroupsAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.getInstance().isLogin()) {
            Intent intent = new Intent(GroupsAdapter.getContext(adapter), LoginActivity.class);
            adapter.context.startActivity(intent);
            return;
        }

        GroupUtils.joinGroup(GroupsAdapter.getContext(adapter), data.getGid(),
                data.getIm_group_id(), data.getName(), data.getCover(), new GroupUtils.GroupFullListener() {
                    @Override
                    public void groupFull() {
                        holder.joinImage.setEnabled(false);
                        holder.joinImage.setImageDrawable(DrawableUtils.tint(GroupsAdapter.getJoinIcon(adapter), adapter.grayColor));
                        Toast.makeText(adapter.context, "啊哦~你来晚了一步，看看别的群吧！", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
