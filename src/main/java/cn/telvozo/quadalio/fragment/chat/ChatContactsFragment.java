/*
 * Reloads contacts whenever the page becomes visible. onResume loads only when the fragment is not
 * hidden, and onHiddenChanged loads when it is shown, so both returning to the app and switching
 * tabs trigger a reload. loadContacts first decides whether the notification line shows, then
 * fetches the contacts. The answer is stored app-wide, and both adapters read back from that
 * stored copy.
 */
package cn.telvozo.quadalio.fragment.chat;

import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.BaseFragment;
import com.cyrofen.base.entity.BaseEntity;

import api.ApiService;
import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.ChatContactsSearchAdapter;
import cn.telvozo.quadalio.activity.Chat.adapter.ChatContactsTopAdapter;
import cn.telvozo.quadalio.entity.chat.ResultContactsEntity;
import cn.telvozo.quadalio.wedgit.GuidePushLine;
import prefs.PreferenceManager;

/**
 * The contacts page (the main screen's 消息 tab): while notifications are off, the line asking to turn
 * them on (unless closed in the last six days), then the fixed entries (chats with the site's service
 * accounts, friends, groups, system messages, service accounts, hot topics) over the users the
 * signed-in user follows, where a tap opens the chat. The server's contacts are loaded again each
 * time the page shows, and kept as the app's contacts (MyApplication.setContactsDataEntity).
 */
public class ChatContactsFragment extends BaseFragment {

    private ChatContactsTopAdapter topAdapter;
    private ChatContactsSearchAdapter contactsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_contacts;
    }

    @Override
    public void initView() {
        RecyclerView fixed = mRootView.findViewById(R.id.rv_contacts_top);
        fixed.setLayoutManager(new LinearLayoutManager(mContext));
        fixed.addItemDecoration(new ChatContactsTopAdapter.ItemDivider(mContext));
        topAdapter = new ChatContactsTopAdapter(mContext);
        fixed.setAdapter(topAdapter);
        RecyclerView contacts = mRootView.findViewById(R.id.rv_contacts);
        contacts.setLayoutManager(new LinearLayoutManager(mContext));
        contactsAdapter = new ChatContactsSearchAdapter(mContext, 0);
        contacts.setAdapter(contactsAdapter);
        ((GuidePushLine) mRootView.findViewById(R.id.guide_push_line)).setNotiLocation("notification_chathistory_close_ts");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab also gets onResume when the activity resumes. This check keeps it from
        // loading until it is actually shown.
        if (!isHidden()) {
            loadContacts();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden tab does not call onResume, so the reload happens here instead.
        if (!hidden) {
            loadContacts();
        }
    }

    private void loadContacts() {
        // The preference holds a time in milliseconds until which the line stays closed. With
        // nothing stored, the default 0 is always in the past, so closed is false.
        boolean closed = System.currentTimeMillis() < PreferenceManager.getInstance().getLong("notification_chathistory_close_ts", 0);
        // The line is hidden when closed or when notifications are already on, and shown only when
        // both are false. For example, with notifications off and a stored time already past, it
        // is VISIBLE.
        mRootView.findViewById(R.id.guide_push_line).setVisibility(
                closed || NotificationManagerCompat.from(mContext).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
        ApiClient.getInstance().create(ApiService.class).getContacts()
                .enqueue(new ApiCallback<BaseEntity<ResultContactsEntity.ContactsDataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ResultContactsEntity.ContactsDataEntity> body) {
                        // The data is stored app-wide first, and both adapters read it back from
                        // there, so the stored copy and the lists always match.
                        MyApplication.setContactsDataEntity(body.getData());
                        topAdapter.setData(MyApplication.getContactsDataEntity().getFixed());
                        contactsAdapter.updateData(MyApplication.getContactsDataEntity().getList());
                    }
                });
    }
}
