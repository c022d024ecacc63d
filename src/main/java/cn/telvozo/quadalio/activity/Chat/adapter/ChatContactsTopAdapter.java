/*
 * Shows the fixed entries at the top of the contacts screen, each with an avatar and a name, and
 * routes a tap by the entry's target_type or target_val. setData swaps in the caller's list and
 * refreshes everything. onBindViewHolder sets the avatar and name and attaches a tap handler whose
 * path depends on whether UserSession reports a login. openChat builds the ChatActivity intent
 * that the chat targets use. The nested ItemDivider is a separate decoration that reserves room
 * for a thin inset line under items and paints it.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.activity.Chat.ChatSysMessageActivity;
import cn.telvozo.quadalio.activity.Chat.MyGroupActivity;
import cn.telvozo.quadalio.activity.Chat.ServiceAccountListActivity;
import cn.telvozo.quadalio.activity.Chat.ServiceDetailActivity;
import cn.telvozo.quadalio.activity.Forum.HomeHotActivity;
import cn.telvozo.quadalio.entity.chat.ResultContactsEntity;
import cn.telvozo.quadalio.util.WebLinkUtils;

import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;

public class ChatContactsTopAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Starts empty, but setData replaces the reference and may set it to null, which is why
     * getItemCount checks for null.
     */
    public List<ResultContactsEntity.ContactsDataEntity.FixedEntity> fixedItems = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public ChatContactsTopAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return null == fixedItems ? 0 : fixedItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Both views are looked up by id through BaseViewHolder in the chat_contacts_top row
        // layout.
        ImageView avatar = (ImageView) holder.getView(R.id.sdv_avatar);
        TextView name = (TextView) holder.getView(R.id.tv_name);

        try {
            final ResultContactsEntity.ContactsDataEntity.FixedEntity fixedEntity = fixedItems.get(position);
            //设置头像
            if (fixedEntity.getTarget_type() == 6) {
                avatar.setImageResource(fixedEntity.getAvatar_id());
            } else {
                String imageUrl = "" + fixedEntity.getAvatar();
                AvatarImageLoader.INSTANCE.loadAvatar
                        (avatar, imageUrl);
            }
            name.setText(fixedEntity.getNickname());
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When logged in, the switch on target_type opens the contacts entry for 1,
                    // MyGroupActivity for 2, ChatSysMessageActivity for 3,
                    // ServiceAccountListActivity for 4 and a chat with this entry for 5, while
                    // type 6 and any unlisted value do nothing.
                    if (UserSession.getInstance().isLogin()) {
                        switch (fixedEntity.getTarget_type()) {
                            case 0:
                                openChat(fixedItems.get(0));
                                break;
                            case 1:
                                WebLinkUtils.openContactsEntry(context);
                                break;
                            case 2:
                                Intent intent = new Intent(context, MyGroupActivity.class);
                                context.startActivity(intent);
                                break;
                            case 3:
                                context.startActivity(new Intent(context, ChatSysMessageActivity.class));
                                break;
                            case 4:
                                context.startActivity(new Intent(context, ServiceAccountListActivity.class));
                                break;
                            case 5:
                                openChat(fixedEntity);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // When not logged in, the choice rests on target_val instead: an empty
                        // value calls WebLinkUtils.openUrl with an empty URL and true,
                        // "quadalio_daily_topic" opens HomeHotActivity, and any other value opens
                        // ServiceDetailActivity with the entry's service id as the "service_id"
                        // extra.
                        if (TextUtils.isEmpty(fixedEntity.getTarget_val())) {
                            WebLinkUtils.openUrl(context, "", true);
                        } else {
                            if (fixedEntity.getTarget_val().equals("quadalio_daily_topic")) {//每日推送
                                context.startActivity(new Intent(context, HomeHotActivity.class));
                            } else {
                                Intent intent = new Intent(context, ServiceDetailActivity.class);
                                intent.putExtra("service_id", fixedEntity.getServiceId());
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so RecyclerView adds it to the parent
        // itself while the parent's layout params still apply.
        View view = inflater.inflate(R.layout.chat_contacts_top, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    /**
     * 打开聊天页
     */
    public final void openChat(ResultContactsEntity.ContactsDataEntity.FixedEntity fixedEntity) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The chat partner id comes from target_val, and a null value becomes the text "null"
        // through the concatenation.
        String uid = "" + fixedEntity.getTarget_val();

        String nickName = fixedEntity.getNickname();
        // Empty or null nickname and avatar become "", so ChatActivity gets the same extra keys as
        // from the other adapters, none of them null.
        if (StringUtils.isEmpty(nickName)) {
            nickName = "";
        }
        String headimage = fixedEntity.getAvatar();
        if (StringUtils.isEmpty(headimage)) {
            headimage = "";
        }
        intent.putExtra("uid", uid);
        intent.putExtra("nickname", nickName);
        intent.putExtra("headimagename", headimage);

        context.startActivity(intent);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes later appear
     * after the next notify; passing null shows no items.
     */
    public void setData(List<ResultContactsEntity.ContactsDataEntity.FixedEntity> list) {
        this.fixedItems = list;
        notifyDataSetChanged();
    }

    /**
     * Reserves a 1-pixel gap below every item in getItemOffsets, and onDraw paints a #E5E5E5 bar
     * in that gap, inset 14dp from the left edge and 30dp from the right edge of the RecyclerView.
     */
    public static class ItemDivider extends RecyclerView.ItemDecoration {
        public Paint dividerPaint;
        public int dividerHeight;
        public int startInset, endInset;

        public ItemDivider(Context context) {
            dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dividerPaint.setColor(Color.parseColor("#E5E5E5"));
            // This value is in raw pixels, not dp, so the line stays 1 pixel thick at any screen
            // density.
            dividerHeight = 1;
            startInset = ScreenUtils.dp2px(context, 14f);
            endInset = ScreenUtils.dp2px(context, 30f);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // The loop stops before the last attached child, so the gap under that child stays
            // blank; for example, 4 visible children get 3 lines.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                // The bar starts at the child's bottom edge, so it fills the gap that
                // getItemOffsets reserved under that child.
                int top = parent.getChildAt(i).getBottom();
                int bottom = top + dividerHeight;

                int left = startInset;
                int right = parent.getWidth() - endInset;

                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }
    }
}
