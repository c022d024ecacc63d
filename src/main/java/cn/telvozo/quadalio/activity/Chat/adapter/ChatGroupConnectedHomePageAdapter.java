/*
 * Lists group chats that can be linked, each with a cover, name, description and a link button
 * whose text and colours follow the group's relate value. updateGroups either appends a page of
 * groups or replaces the list, clear empties it, and each of these refreshes the whole view. A tap
 * on the button reaches the OnRelateClickListener set through setListener, with the row position
 * and group id, only while the group's relate value is 0.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.entity.chat.ChatGroupConnectedHomePageEntity;

import com.cyrofen.base.util.AvatarImageLoader;
import com.wangjing.utilslibrary.ClickFilter;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupConnectedHomePageAdapter extends RecyclerView.Adapter<ChatGroupConnectedHomePageAdapter.GroupViewHolder> {

    public Context context;
    public List<ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList> groups;
    public OnRelateClickListener listener;

    public ChatGroupConnectedHomePageAdapter(Context context) {
        this.context = context;
        // No initializer has run for this field yet, so the list is created here every time an
        // adapter is constructed.
        if (null == groups) {
            groups = new ArrayList<>();
        }

    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * @param groupList   返回组织列表
     * @param isLoadeMore 是否是加载更多
     */
    public void updateGroups(List<ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList> groupList, boolean isLoadeMore) {
        // Appending when isLoadeMore is true and clearing first otherwise; a null groupList leaves
        // the list unchanged when appending and empty when replacing.
        if (isLoadeMore) {
            if (groupList != null) {
                groups.addAll(groupList);
            }
        } else {
            groups.clear();
            if (groupList != null) {
                groups.addAll(groupList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, so a caller that changes it must call a notify method
     * afterwards.
     */
    public List<ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList> getGroups() {
        return groups;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final ChatGroupConnectedHomePageEntity.DataEntity.GroupChatDataList group = groups.get(position);
        // Null entries are skipped when binding.
        if (group != null) {
            AvatarImageLoader.INSTANCE.loadAvatar(holder.coverImage, group.getCover());
            holder.nameText.setText(group.getName());
            holder.descText.setText(group.getDesc());

            final int relate = group.getRelate();
            // Only relate 1 gives the grey "已关联" style; 0 and any other value give the blue "关联"
            // style.
            if (relate == 1) {
                holder.relateButton.setText("已关联");
                TextColorHelper.setTextColor(context, R.color.color_cccccc, holder.relateButton);
                holder.relateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_cccccc_hollow));
            } else {
                holder.relateButton.setText("关联");
                TextColorHelper.setTextColor(context, R.color.color_4c9ee8, holder.relateButton);
                holder.relateButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_4c9ee8_hollow));
            }

            final int gid = group.getGid();
            holder.relateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click that ClickFilter.isFastClick reports as fast is dropped, so a double
                    // tap forwards at most one request.
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    // Only relate 0 forwards the tap, and position and gid are the values captured
                    // when the row was bound.
                    if (relate == 0) {
                        if (listener != null) {
                            listener.onRelateClick(position, gid);
                        }
                    }
                }
            });

        }
    }

    @Override
    @NonNull
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_relate_chat, parent, false);
        GroupViewHolder groupViewHolder = new GroupViewHolder(view);
        return groupViewHolder;
    }

    public void setListener(OnRelateClickListener listener) {
        this.listener = listener;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText, descText, relateButton;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_avatar);
            nameText = itemView.findViewById(R.id.tv_group_name);
            descText = itemView.findViewById(R.id.tv_desc);
            relateButton = itemView.findViewById(R.id.btn_add_group);
        }
    }

    /**
     * The adapter never changes relate itself, so after a successful link the receiver must update
     * the data and refresh the view before the button shows the linked state.
     */
    public interface OnRelateClickListener {
        void onRelateClick(int position, int gid);
    }
}
