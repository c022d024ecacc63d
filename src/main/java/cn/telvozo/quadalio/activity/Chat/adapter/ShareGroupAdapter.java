/*
 * Lists groups as share targets and turns taps into messages to the caller's handler. setData
 * fills a private list, and each bind works out the choose icon from two sources: the caller's
 * earlier picks, matched by IM group id, and the shared selectedList, matched by gid. In single
 * mode a tap sends a chat-shaped copy of the group and returns. In multi mode a tap toggles that
 * copy in selectedList, which the adapter edits in place so the caller sees every change, then
 * redraws all rows and signals the handler.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.chat.MyGroupEntity;

import com.cyrofen.base.entity.chat.ChatRecentlyEntity;
import com.cyrofen.base.util.AvatarImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups to share into. Single choice: a tap sends message 100 with the group (as a
 * chat) to the handler. Multiple choice: a tap adds the group to or removes it from the shared
 * selected list and sends message 1; groups the caller had chosen already (by IM id) show as
 * chosen and cannot be taken off, and at most MAX_CHOOSE chats are chosen in all (chooseNum were
 * chosen before).
 */
public class ShareGroupAdapter extends RecyclerView.Adapter<ShareGroupAdapter.GroupViewHolder> {

    /**
     * The limit covers earlier picks and current ones together. With chooseNum 3 and six chats in
     * selectedList, 3 + 6 = 9 reaches the limit, so the next new pick is refused.
     */
    public static final int MAX_CHOOSE = 9;

    private final Context context;
    private final boolean multiChoose;
    private final Handler handler;
    /**
     * This is the caller's list, not a copy, so every add and remove here is visible to the
     * caller.
     */
    private final List<ChatRecentlyEntity> selectedList;
    /**
     * These are IM group ids. A null argument becomes an empty list, so contains never runs on
     * null.
     */
    private final List<String> chosenBefore;
    private final int chooseNum;
    private final List<MyGroupEntity.MyGroupList.MyGroupData> groups = new ArrayList<>();

    public ShareGroupAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> selectedList,
                             List<String> chosenBefore, int chooseNum) {
        this.context = context;
        this.multiChoose = multiChoose;
        this.handler = handler;
        this.selectedList = selectedList;
        this.chosenBefore = chosenBefore == null ? new ArrayList<String>() : chosenBefore;
        this.chooseNum = chooseNum;
    }

    public void setData(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        // The entries are copied into the adapter's own list, so the caller's list can change
        // without affecting what is shown until setData is called again.
        groups.clear();
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final MyGroupEntity.MyGroupList.MyGroupData group = groups.get(position);
        holder.nameText.setText(group.getName());
        // The cover is concatenated into a string before it is handed to the loader.
        AvatarImageLoader.INSTANCE.loadAvatar(holder.avatar, "" + group.getCover());
        // Earlier picks are matched by IM group id, while picks in selectedList are matched by gid
        // in indexOf.
        final boolean before = chosenBefore.contains(group.getIm_group_id());
        holder.chooseIcon.setVisibility(multiChoose ? View.VISIBLE : View.GONE);
        holder.chooseIcon.setSelected(before || indexOf(group) >= 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!multiChoose) {
                    // Message 100 carries the chat as its obj, and selectedList is left untouched.
                    Message message = handler.obtainMessage(100, asChat(group));
                    handler.sendMessage(message);
                    return;
                }
                // A group chosen earlier is locked: the tap does nothing and sends no message.
                if (before) {
                    return;
                }
                int index = indexOf(group);
                if (index >= 0) {
                    selectedList.remove(index);
                } else if (chooseNum + selectedList.size() >= MAX_CHOOSE) {
                    Toast.makeText(context, "最多只能选择" + MAX_CHOOSE + "个", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedList.add(asChat(group));
                }
                // Every row is redrawn because each icon depends on the shared list, not only on
                // the tapped row.
                notifyDataSetChanged();
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * A linear search that returns the first position whose gid equals the group's gid, or -1 if
     * there is none.
     */
    private int indexOf(MyGroupEntity.MyGroupList.MyGroupData group) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getGid() == group.getGid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The chat record stores the IM group id as its uid and sets chat type 2. It is built fresh on
     * every tap, which is why indexOf matches by gid rather than by object.
     */
    private static ChatRecentlyEntity asChat(MyGroupEntity.MyGroupList.MyGroupData group) {
        ChatRecentlyEntity chat = new ChatRecentlyEntity();
        chat.setUid(group.getIm_group_id());
        chat.setGid(group.getGid());
        chat.setNickname(group.getName());
        chat.setAvatar(group.getCover());
        chat.setChat_type(2);
        return chat;
    }

    /**
     * Looks up the avatar, name and choose icon once per row view.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nameText;
        final ImageView chooseIcon;

        GroupViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sdv_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
        }
    }
}
