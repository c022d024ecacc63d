/*
 * Handles taps on the header's follow button. It carries the adapter, the header data, the divider
 * and the button, and the holder, so that FollowCallback can update exactly these views once the
 * request returns. Without a login it only calls WebLinkUtils.open. Otherwise it shows a progress
 * dialog and enqueues followUser for the entity's uid.
 */
package cn.telvozo.quadalio.activity.Chat.adapter;

import android.view.View;
import android.widget.TextView;

import cn.telvozo.quadalio.util.WebLinkUtils;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.entity.chat.service.ServiceDetailEntity.DataEntity;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;

import app.network.ApiClient;
import account.UserSession;

public class FollowClickListener implements View.OnClickListener {
    public final ServiceDetailAdapter adapter;

    public final DataEntity entity;
    public final View followView;
    public final TextView followTextView;
    public final BaseViewHolder holder;

    public FollowClickListener(ServiceDetailAdapter adapter, DataEntity entity, View followView, TextView followTextView, BaseViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.followView = followView;
        this.followTextView = followTextView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!UserSession.getInstance().isLogin()) {
            WebLinkUtils.open(adapter.context, "", true);
        } else {
            // The dialog must be shown before enqueuing, because FollowCallback.onAfter dismisses
            // it.
            adapter.showProgress("关注中...");
            // The uid is turned into a string by concatenation. The reply goes to a FollowCallback
            // that holds this listener.
            ApiClient.getInstance().getService(UserService.class).followUser(entity.getUid() + "", 1).enqueue(new FollowCallback(this));
        }
    }
}
