package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.apiservice.ChatService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.ChatFriendAdapter;
import cn.telvozo.quadalio.entity.chat.ChatFriendEntity;
import retrofit2.Call;

/**
 * The user's chat friends, a page at a time as the list reaches its end; a failed page offers the
 * footer's retry.
 */
public class ChatFriendActivity extends BaseActivity {

    /** A shorter page than this is the last one. */
    public static final int PAGE_SIZE = 10;

    private final List<ChatFriendEntity.ChatFriendData> friends = new ArrayList<>();
    private ChatFriendAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int page = 1;
    private boolean loading;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1103) {
                loadPage();
            }
        }
    };

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_list);
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), getString(R.string.screens_title_chat_friend));
        setSlideBack();
        adapter = new ChatFriendAdapter(this, friends, handler);
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (adapter.footerState == 1104 && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        adapter.setFooterState(1103);
        ApiClient.getInstance().create(ChatService.class).friends(page)
                .enqueue(new ApiCallback<BaseEntity<List<ChatFriendEntity.ChatFriendData>>>() {
                    @Override
                    public void onSuc(BaseEntity<List<ChatFriendEntity.ChatFriendData>> body) {
                        friends.addAll(body.getData());
                        adapter.notifyDataSetChanged();
                        adapter.setFooterState(body.getData().size() < PAGE_SIZE ? 1105 : 1104);
                        page++;
                    }

                    @Override
                    public void onOtherRet(BaseEntity<List<ChatFriendEntity.ChatFriendData>> body, int ret) {
                        adapter.setFooterState(1106);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<ChatFriendEntity.ChatFriendData>>> call, Throwable t, int httpCode) {
                        adapter.setFooterState(1106);
                    }

                    @Override
                    public void onAfter() {
                        loading = false;
                    }
                });
    }
}
