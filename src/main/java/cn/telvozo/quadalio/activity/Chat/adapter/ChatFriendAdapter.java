/*
 * Lists friend entries, each with an avatar, name, content and time, followed by one footer row
 * whose look reflects a load-more state. The adapter keeps the caller's list by reference, so the
 * owner adds entries and notifies, while setFooterState changes only the footer. getItemViewType
 * marks each position before the last as an item (1204) and the last as the footer (1203),
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder branches on the holder
 * class. Tapping an item opens a profile page or the login screen, and tapping retry in the footer
 * sends a message to the supplied Handler for its owner to act on.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.DatingHomeActivity;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.entity.chat.ChatFriendEntity;

import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.wangjing.utilslibrary.LogUtils;

import java.util.List;

import account.UserSession;

public class ChatFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "ChatFriendAdapter";

    /**
     * bindFooter reads this value: 1103 shows the progress bar, 1104 the load-more text, 1105 the
     * no-more text and 1106 the retry text, and the adapter starts in 1103.
     */
    public int footerState = 1103;
    public Context context;
    public List<ChatFriendEntity.ChatFriendData> friends;
    /**
     * Supplied by the owner and used only by the footer's retry text, which sends it message 1103.
     */
    public Handler handler;
    public final LayoutInflater inflater;

    public ChatFriendAdapter(Context context, List<ChatFriendEntity.ChatFriendData> friends, Handler handler) {
        this.context = context;
        // Stored by reference, so entries the owner adds to this list appear once the owner calls
        // a notify method.
        this.friends = friends;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still gives a single row, which is the
        // footer.
        return friends.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 friends the count is 4, so positions 0 to 2 return 1204 and position
        // 3 returns 1203.
        if (position < getItemCount() - 1) {
            return 1204;
        } else {
            return 1203;
        }
    }

    public void setFooterState(int state) {
        footerState = state;
        // Only the last position, the footer, is rebound, so the item rows are not redrawn when
        // the load state changes.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Only positions below friends.size() get an ItemViewHolder, so this index is always
            // within the list.
            final ChatFriendEntity.ChatFriendData friendData = friends.get(position);

            String imageUrl = "" + friendData.getUser_icon();
            AvatarImageLoader.INSTANCE.loadAvatar
                    (itemHolder.avatar, imageUrl);

            itemHolder.nameText.setText(friendData.getUser_name());
            itemHolder.contentText.setText(friendData.getContent());
            itemHolder.timeText.setText(friendData.getCreated_at());

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Login and the base setting are checked at tap time: with
                        // getOpenDatingHome() equal to 1 the tap opens DatingHomeActivity with a
                        // "user_id" extra, and with any other value it opens PersonHomeActivity
                        // with "uid" and an "enter_type" extra.
                        if(UserSession.getInstance().isLogin()){
                            if (BaseSettingUtils.getInstance().getOpenDatingHome() == 1) {
                                Intent intent = new Intent(context, DatingHomeActivity.class);
                                intent.putExtra("user_id", "" + friendData.getUser_id());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, PersonHomeActivity.class);
                                intent.putExtra("uid", String.valueOf(friendData.getUser_id()));
                                intent.putExtra("enter_type", "enter_jiayou");
                                context.startActivity(intent);
                            }
                        }else {
                            // A tap made while logged out opens LoginActivity without passing the
                            // tapped friend's id.
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }


                }
            });

        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1204:
                View view = inflater.inflate(R.layout.item_chat_friend, parent, false);
                return new ItemViewHolder(view);
            case 1203:
                View footerView = inflater.inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(footerView);
            default:
                LogUtils.e(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return null;
    }

    public final void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // Each case sets all four views because the footer holder may come back from recycling in
        // another state; values other than 1103 to 1106 leave the views as they were.
        switch (footerState) {
            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                // The listener is attached only while the footer is in state 1106, and tapping
                // sends message 1103; what happens next, such as a new load, is up to the code
                // that handles the Handler's messages.
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;

            default:
                break;
        }
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView loadMoreText;
        public TextView noMoreText;
        public TextView retryText;
        public LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.pro_footer);
            noMoreText = itemView.findViewById(R.id.tv_footer_nomore);
            retryText = itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = itemView.findViewById(R.id.ll_footer);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameText, contentText, timeText;
        public View rootView;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatar = rootView.findViewById(R.id.iv_header);
            nameText = rootView.findViewById(R.id.tv_name);
            contentText = rootView.findViewById(R.id.tv_content);
            timeText = rootView.findViewById(R.id.tv_time);
        }
    }
}
