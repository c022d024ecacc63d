/*
 * Wraps a single HeaderAdapter in a vlayout DelegateAdapter so the user header can sit in a
 * VirtualLayoutManager list. All state lives in the one header entity: setData parses it from the
 * page data, the set and update methods edit it in place, and HeaderAdapter binds from it.
 * HeaderAdapter shows one row while the entity exists and none while it is null. Every redraw goes
 * through notifyHeaderChanged, which also asks the surrounding ScrollableLayout to lay out again.
 * Follow taps are handed to the hosting PersonHomeActivity.
 */
package cn.telvozo.quadalio.activity.My.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.entity.my.CompanyActivityEntity;
import com.cyrofen.base.entity.my.PersonHeadItemEntity;
import com.cyrofen.base.wedgit.myscrolllayout.ScrollableLayout;
import com.wangjing.dbhelper.model.UserDataEntity;

import java.util.ArrayList;
import java.util.List;

import account.UserSession;

/**
 * The header of a user's home page, as a vlayout list of one module: avatar, name and remark
 * name, signature, fans/follows/popularity counts, IP place and a follow button. The data is the
 * page's first top module (type 134). In anonymous mode the counts and follow button are hidden.
 * The set* methods change the shown data without redrawing; the update* ones redraw.
 */
public class UserHeaderDelegateAdapter extends DelegateAdapter {

    private final Context context;
    private final ScrollableLayout scrollableLayout;
    /**
     * Fixed at construction; when true, the counts block and the follow button stay hidden on
     * every bind, whatever the data says.
     */
    private final boolean anonymous;
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Null until setData, refreshHeader or an ensure helper fills it; HeaderAdapter reports no
     * rows while it is null.
     */
    private PersonHeadItemEntity header;

    public UserHeaderDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager,
                                     ScrollableLayout scrollableLayout, boolean anonymous) {
        super(layoutManager);
        this.context = context;
        this.scrollableLayout = scrollableLayout;
        this.anonymous = anonymous;
        adapters.add(headerAdapter);
        setAdapters(adapters);
    }

    public UserHeaderDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager,
                                     boolean anonymous) {
        // Without a ScrollableLayout, notifyHeaderChanged refreshes the row and skips the relayout
        // request.
        this(context, pool, layoutManager, null, anonymous);
    }

    public List<DelegateAdapter.Adapter> getAdapters() {
        return adapters;
    }

    public PersonHeadItemEntity getHeader() {
        return header;
    }

    /**
     * Shows the header module of the page data, with the remark name from its ext.
     */
    public void setData(CompanyActivityEntity.DataEntity data) {
        PersonHeadItemEntity parsed = null;
        List<ModuleItemEntity> top = data == null ? null : data.getTop();
        // Only the first top module is read, and only when it carries data. An empty or null top
        // list leaves parsed null, so the header is cleared and no row is shown.
        if (top != null && !top.isEmpty() && top.get(0).getData() != null) {
            // Round-trips through fastjson: the module data is written out as JSON text and parsed
            // back as PersonHeadItemEntity, which turns whatever object getData holds into the
            // typed header.
            parsed = JSON.parseObject(JSON.toJSONString(top.get(0).getData()), PersonHeadItemEntity.class);
        }
        // The remark name from ext fills in only when the module's own remark is empty, so a
        // non-empty module remark wins. A non-null parsed also proves data is non-null here.
        if (parsed != null && data.getExt() != null && TextUtils.isEmpty(parsed.getRemark_name())) {
            parsed.setRemark_name(data.getExt().getRemark_name());
        }
        // The header is replaced even with null before the redraw, so a page without a header
        // module removes the header row.
        header = parsed;
        notifyHeaderChanged();
    }

    public void refreshHeader(PersonHeadItemEntity data) {
        header = data;
        notifyHeaderChanged();
    }

    /**
     * Does nothing before a header with a user exists. isFollow is stored as given, and the bind
     * treats only 1 as followed.
     */
    public void updateFollowState(int isFollow) {
        if (header != null && header.getUser() != null) {
            header.getUser().setIs_followed(isFollow);
            notifyHeaderChanged();
        }
    }

    /**
     * The set methods create an empty header and user when none exists, so a value set early is
     * kept. Because header becomes non-null, the next redraw shows a row holding just that value.
     * A later setData replaces the whole entity and drops such values.
     */
    public void setUsername(String username) {
        ensureUser().setUsername(username);
    }

    public void updateUsername(String username) {
        setUsername(username);
        notifyHeaderChanged();
    }

    public void setRemarkName(String remarkName) {
        ensureHeader().setRemark_name(remarkName);
    }

    public void updateRemarkName(String remarkName) {
        setRemarkName(remarkName);
        notifyHeaderChanged();
    }

    public void setAvatar(String avatar) {
        ensureUser().setAvatar(avatar);
    }

    /**
     * Shows the new avatar when uid is the header's user.
     */
    public void updateAvatar(String avatar, int uid) {
        // Unlike setAvatar, this leaves everything unchanged when there is no header or the id
        // belongs to another user, so avatar changes of other users are ignored.
        if (header != null && header.getUser() != null && header.getUser().getUser_id() == uid) {
            setAvatar(avatar);
            notifyHeaderChanged();
        }
    }

    /**
     * When the header shows the signed-in user, takes their name, avatar and signature from the
     * session again.
     */
    public void refreshUserInfo() {
        // Returns without changes when there is no header or user, nobody is signed in, or the
        // shown user is someone else.
        if (header == null || header.getUser() == null || !UserSession.getInstance().isLogin()
                || header.getUser().getUser_id() != UserSession.getInstance().getUid()) {
            return;
        }
        // Only name, avatar and signature are copied from the session user; counts, follow state
        // and remark keep their current values.
        UserDataEntity user = UserSession.getInstance().getUserDataEntity();
        if (user != null) {
            header.getUser().setUsername(user.getUsername());
            header.getUser().setAvatar(user.getAvatar());
            header.getUser().setSignature(user.getSign());
            notifyHeaderChanged();
        }
    }

    public void refreshUser() {
        refreshUserInfo();
    }

    public void notifyHeaderChanged() {
        // getItemCount reads header on each call, so this refresh also makes the row appear when
        // header goes from null to set, or vanish when it becomes null.
        headerAdapter.notifyDataSetChanged();
        if (scrollableLayout != null) {
            // Bind changes such as a signature, remark or IP line appearing can change the
            // header's height, so the enclosing ScrollableLayout is asked to measure again.
            scrollableLayout.requestLayout();
        }
    }

    private PersonHeadItemEntity ensureHeader() {
        if (header == null) {
            header = new PersonHeadItemEntity();
        }
        return header;
    }

    private PersonHeadItemEntity.UserBean ensureUser() {
        if (ensureHeader().getUser() == null) {
            header.setUser(new PersonHeadItemEntity.UserBean());
        }
        return header.getUser();
    }

    private void onFollowClick(View button) {
        // Follow actions belong to PersonHomeActivity; in any other context, or without a header
        // user, the tap is ignored.
        if (!(context instanceof PersonHomeActivity) || header == null || header.getUser() == null) {
            return;
        }
        PersonHomeActivity activity = (PersonHomeActivity) context;
        if (header.getUser().getIs_followed() == 1) {
            // Unfollowing asks first, through the page's unfollow popup.
            if (activity.unfollowPopup != null) {
                activity.unfollowPopup.showAsDropDown(button);
            }
        } else {
            activity.handleFollowClick();
        }
    }

    private class HeaderAdapter extends DelegateAdapter.Adapter<HeaderHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @NonNull
        @Override
        public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_person_header, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HeaderHolder holder, int position) {
            // header is non-null here because getItemCount returns 0 while it is null. A header
            // without a user still binds, using an empty UserBean so the getters below have an
            // object to read.
            PersonHeadItemEntity.UserBean user = header.getUser() != null ? header.getUser() : new PersonHeadItemEntity.UserBean();
            Glide.with(context).load(user.getAvatar())
                    .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_default_avatar).error(R.mipmap.icon_default_avatar))
                    .into(holder.avatar);
            holder.username.setText(user.getUsername());
            holder.vip.setVisibility(user.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            String remark = header.getRemark_name();
            // The formatted remark is set even when empty but is hidden then, so only a non-empty
            // remark name is ever seen.
            holder.remark.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
            holder.remark.setText(context.getString(R.string.person_remark_name, remark));
            if (TextUtils.isEmpty(user.getSignature())) {
                holder.signature.setText(R.string.user_sign_empty);
            } else {
                holder.signature.setText(user.getSignature());
            }
            holder.ipCity.setText(header.getIp_city());
            holder.ipCity.setVisibility(TextUtils.isEmpty(header.getIp_city()) ? View.GONE : View.VISIBLE);
            // Counts arrive as strings; countText shows 0 for a null or empty one.
            holder.fans.setText(countText(header.getFans()));
            holder.follows.setText(countText(header.getFollows()));
            holder.hot.setText(countText(header.getHot()));
            holder.counts.setVisibility(anonymous ? View.GONE : View.VISIBLE);
            boolean self = UserSession.getInstance().isLogin() && user.getUser_id() == UserSession.getInstance().getUid();
            // The button is hidden on anonymous pages, on the viewer's own header and for user id
            // 0; every other user gets it.
            if (anonymous || self || user.getUser_id() == 0) {
                holder.follow.setVisibility(View.GONE);
            } else {
                holder.follow.setVisibility(View.VISIBLE);
                // Only is_followed == 1 counts as followed. The same test sets the label and the
                // selected flag, and it picks the unfollow path in onFollowClick.
                holder.follow.setText(user.getIs_followed() == 1 ? R.string.person_followed : R.string.person_follow);
                holder.follow.setSelected(user.getIs_followed() == 1);
                holder.follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFollowClick(v);
                    }
                });
            }
        }

        private String countText(String count) {
            return TextUtils.isEmpty(count) ? "0" : count;
        }

        @Override
        public int getItemCount() {
            // One row when a header exists and none otherwise, which is what keeps
            // onBindViewHolder from seeing a null header.
            return header == null ? 0 : 1;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView username;
        final ImageView vip;
        final TextView remark;
        final TextView signature;
        final TextView ipCity;
        final View counts;
        final TextView fans;
        final TextView follows;
        final TextView hot;
        final TextView follow;

        HeaderHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar_header);
            username = itemView.findViewById(R.id.tv_username_header);
            vip = itemView.findViewById(R.id.iv_vip_header);
            remark = itemView.findViewById(R.id.tv_remark_header);
            signature = itemView.findViewById(R.id.tv_signature_header);
            ipCity = itemView.findViewById(R.id.tv_ip_header);
            counts = itemView.findViewById(R.id.ll_counts_header);
            fans = itemView.findViewById(R.id.tv_fans_header);
            follows = itemView.findViewById(R.id.tv_follows_header);
            hot = itemView.findViewById(R.id.tv_hot_header);
            follow = itemView.findViewById(R.id.tv_follow_header);
        }
    }
}
