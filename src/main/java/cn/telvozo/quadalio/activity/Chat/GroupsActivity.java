/*
 * Plugs the groups list into ChatPagedListActivity. Pages come from ChatService.groups, rows are
 * added to GroupsAdapter, and the footer state is kept in that adapter.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;

import com.cyrofen.base.apiservice.ChatService;
import com.cyrofen.base.entity.BaseEntity;

import app.network.ApiClient;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.GroupsAdapter;
import cn.telvozo.quadalio.entity.chat.GroupsEntity;
import retrofit2.Call;

/**
 * The chat groups one can join (opened from a topic page's full-group dialog), a page at a time as
 * the list reaches its end; a failed page offers the footer's retry.
 */
public class GroupsActivity extends ChatPagedListActivity<GroupsEntity.GroupsList> {

    private GroupsAdapter adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        // The adapter holds its own rows and gets the base class's handler for the footer's retry.
        adapter = new GroupsAdapter(this, handler);
        showList(getString(R.string.title_groups), adapter);
    }

    @Override
    protected Call<BaseEntity<GroupsEntity.GroupsList>> request(int page) {
        return ApiClient.getInstance().create(ChatService.class).groups(page);
    }

    @Override
    protected int addPage(GroupsEntity.GroupsList data) {
        adapter.addData(data.getList());
        // The size of the page's list goes back to the base class, which ends paging when it is
        // below PAGE_SIZE.
        return data.getList().size();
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
