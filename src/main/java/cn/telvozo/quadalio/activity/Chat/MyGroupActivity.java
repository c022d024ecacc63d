/*
 * Loads the user's groups once in init into ChatGroupConnectedHomePageAdapter and reports the
 * outcome through the base loading layer: hidden, an empty message, or a failure with retry. A tap
 * on a row's link button reaches relate through the adapter listener; relate sends the request and
 * updates that single row when it succeeds. mLoadingView may be absent, so each use of it is
 * null-checked.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;

import api.GroupService;
import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.ChatGroupConnectedHomePageAdapter;
import cn.telvozo.quadalio.entity.chat.ChatGroupConnectedHomePageEntity;
import retrofit2.Call;

/**
 * The chat groups the user is in, each linked to the user's home page or with a button that links
 * it (ChatGroupConnectedHomePageAdapter).
 */
public class MyGroupActivity extends BaseActivity {

    private ChatGroupConnectedHomePageAdapter adapter;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_list);
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), getString(R.string.title_my_group));
        setSlideBack();
        adapter = new ChatGroupConnectedHomePageAdapter(this);
        // The listener passes the row position and the group id. relate needs both: the position
        // to find the row, the id for the request.
        adapter.setListener(new ChatGroupConnectedHomePageAdapter.OnRelateClickListener() {
            @Override
            public void onRelateClick(int position, int gid) {
                relate(position, gid);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
        ApiClient.getInstance().create(GroupService.class).homePageGroups()
                .enqueue(new ApiCallback<BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity> body) {
                        // The item count is read after updateGroups, so the empty message follows
                        // the adapter's contents once this list is applied.
                        adapter.updateGroups(body.getData().getList(), false);
                        if (mLoadingView != null) {
                            if (adapter.getItemCount() == 0) {
                                mLoadingView.showEmpty("您尚未加入任何群");
                            } else {
                                mLoadingView.dismissLoadingView();
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity> body, int ret) {
                        // The server's ret code here, and the HTTP code below, both go through the
                        // same failed path.
                        failed(ret);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ChatGroupConnectedHomePageEntity.DataEntity>> call, Throwable t, int httpCode) {
                        failed(httpCode);
                    }
                });
    }

    /** A failed list offers a retry over the page. */
    private void failed(int code) {
        if (mLoadingView != null) {
            mLoadingView.showFailed(code);
            // Each failure sets the retry listener again. A tap calls load, which shows the
            // loading layer before asking once more.
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    load();
                }
            });
        }
    }

    /** Links the group to the home page; its row then shows it linked. */
    private void relate(final int position, int gid) {
        // position is final so the callback can find the row when the reply comes.
        ApiClient.getInstance().create(GroupService.class).relate(gid)
                .enqueue(new ApiCallback<BaseEntity<Void>>() {
                    @Override
                    public void onSuc(BaseEntity<Void> body) {
                        // Only the model's relate flag changes, set to 1, and only that row is
                        // redrawn instead of the whole list.
                        adapter.getGroups().get(position).setRelate(1);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Void> body, int ret) {
                        // Concatenating with "" turns a null text into "null" instead of passing
                        // null to makeText.
                        Toast.makeText(mContext, "" + body.getText(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
