/*
 * Fills in the paging hooks of ChatPagedListActivity for the friends list. request fetches a page
 * from ChatService, addPage appends it to friends, and the footer state lives in
 * ChatFriendAdapter.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;

import com.cyrofen.base.apiservice.ChatService;
import com.cyrofen.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.ChatFriendAdapter;
import cn.telvozo.quadalio.entity.chat.ChatFriendEntity;
import retrofit2.Call;

/**
 * The user's chat friends, a page at a time as the list reaches its end; a failed page offers the
 * footer's retry.
 */
public class ChatFriendActivity extends ChatPagedListActivity<List<ChatFriendEntity.ChatFriendData>> {

    private final List<ChatFriendEntity.ChatFriendData> friends = new ArrayList<>();
    private ChatFriendAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        // The adapter gets the friends list and the base class's handler, through which its footer
        // asks for a retry. showList then loads page 1.
        adapter = new ChatFriendAdapter(this, friends, handler);
        showList(getString(R.string.screens_title_chat_friend), adapter);
    }

    @Override
    protected Call<BaseEntity<List<ChatFriendEntity.ChatFriendData>>> request(int page) {
        return ApiClient.getInstance().create(ChatService.class).friends(page);
    }

    @Override
    protected int addPage(List<ChatFriendEntity.ChatFriendData> data) {
        friends.addAll(data);
        adapter.notifyDataSetChanged();
        // The count, not the list, lets the base decide: fewer than PAGE_SIZE rows marks the last
        // page.
        return data.size();
    }

    @Override
    protected int getFooterState() {
        return adapter.footerState;
    }

    @Override
    protected void setFooterState(int state) {
        adapter.setFooterState(state);
    }
}
