/*
 * Shows contact search results in a RecyclerView, each row with an avatar, a nickname and an
 * optional remark line, and decides what a tap does from the type passed to the constructor.
 * updateData and clearData replace the adapter's own list and refresh the whole view.
 * onCreateViewHolder inflates a row whose holder hides the follow icon and the letter header, and
 * onBindViewHolder fills the row and sets its tap handler. With type 0 a tap opens ChatActivity
 * with the contact's id, nickname and avatar, with type 1 it opens the user's page through a
 * custom-scheme link, and with any other type it does nothing.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.util.WebLinkUtils;

import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatContactsSearchAdapter extends RecyclerView.Adapter<ChatContactsSearchAdapter.ChatItemContactsViewHolder> {
    /**
     * The adapter owns this list: updateData puts the given entries into it rather than keeping
     * the caller's list, so later changes to the caller's list do not reach this view.
     */
    public List<ContactsDetailEntity> contacts;//联系人数据
    /**
     * Read only when a row is tapped, so changing it after construction changes where later taps
     * go.
     */
    public int type;   //0,聊天入口;1,个人信息入口
    public LayoutInflater inflater;
    public Context context;
    public ChatContactsSearchAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        contacts=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
    public void updateData(List<ContactsDetailEntity> data){
        // Clearing before adding leaves the list holding exactly the entries of data, in the same
        // order.
        contacts.clear();
        contacts.addAll(data);
        notifyDataSetChanged();
    }
    public void clearData(){
        contacts.clear();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ChatItemContactsViewHolder holder, final int position) {
        //显示头像
        String imageUrl = "" + contacts.get(position).getAvatar();
        AvatarImageLoader.INSTANCE.loadAvatar
                (holder.avatar, imageUrl);
        final ContactsDetailEntity contactsDetailEntity = contacts.get(position);
        holder.nameText.setText("" + contactsDetailEntity.getNickname());
        // Both branches set the visibility because a recycled row may still carry the state of the
        // contact it showed before.
        if (StringUtils.isEmpty(contactsDetailEntity.getShow_name())) {
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText("备注名："+contactsDetailEntity.getShow_name());
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user_id is preferred, and uid is used only when user_id is 0; for example,
                // user_id 0 and uid 42 give "42", while user_id 7 gives "7" whatever uid holds.
                String uid="";
                if(contacts.get(position).getUser_id()!=0){
                    uid=""+contacts.get(position).getUser_id();
                }else{
                    uid=""+contacts.get(position).getUid();
                }
                if(type==0){
                    Intent intent = new Intent(context, ChatActivity.class);
                    String nickName = contacts.get(position).getNickname();
                    // Empty or null nickname and avatar become "" so that the chat screen never
                    // receives a null extra.
                    if (StringUtils.isEmpty(nickName)) {
                        nickName = "";
                    }
                    String headimage = contacts.get(position).getAvatar();
                    if (StringUtils.isEmpty(headimage)) {
                        headimage = "";
                    }
                    intent.putExtra("uid", uid);
                    intent.putExtra("nickname", nickName);
                    intent.putExtra("headimagename", headimage);
                    context.startActivity(intent);
                }else if(type==1){
                    // For uid 42 the link is the app_name_pinyin string followed by
                    // "://user/?uid=42", and WebLinkUtils opens it with the flag set to false.
                    String my_home_url = "" + context.getString(R.string.app_name_pinyin) + "://user/?uid=" + uid;
                    WebLinkUtils.openUrl(context, my_home_url, false);
                }
            }
        });

    }

    @Override
    public ChatItemContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chat_contacts_detail, parent, false);
        ChatItemContactsViewHolder holder = new ChatItemContactsViewHolder(view);
        return holder;
    }

    public class ChatItemContactsViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameText;
        public ImageView followIcon;
        public TextView remarkText;
        public TextView letterText;
        public View rootView;

        public ChatItemContactsViewHolder(View view) {
            super(view);
            rootView = view;
            avatar = view.findViewById(R.id.img_fans_avatar);
            nameText = view.findViewById(R.id.tv_fans_name);
            remarkText = view.findViewById(R.id.tv_bak_name);
            followIcon = view.findViewById(R.id.icon_follow);
            letterText = view.findViewById(R.id.tv_letter);
            // These two views are hidden once, at creation, and binding never shows them, so
            // recycled rows stay hidden too.
            followIcon.setVisibility(View.GONE);
            letterText.setVisibility(View.GONE);

        }
    }
}
