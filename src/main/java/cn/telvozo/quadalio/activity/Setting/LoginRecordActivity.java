/*
 * Pages the user's login records from the server into a RecyclerView. init sends a logged-out user
 * to the login screen and closes this one; otherwise it sets up the list and a scroll listener and
 * requests page 1. page, total and loading are shared by the scroll listener, requestRecords and
 * its callback. The listener advances page only when more rows remain and no request is running.
 * The callback stores total and either replaces or appends rows. On failure, page 1 shows a
 * retryable error, while a later page steps page back so the same page is requested again.
 */
package cn.telvozo.quadalio.activity.Setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.Setting.adapter.LoginRecordAdapter;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.LoginRecordsEntity;
import com.cyrofen.base.wedgit.LoadingView;

import callback.ApiCallback;

import java.util.List;

import account.UserSession;

import retrofit2.Call;

/**
 * 登录记录列表
 */
public class LoginRecordActivity extends BaseActivity implements View.OnClickListener {

    public static final int PAGE_SIZE = 20;

    public RelativeLayout rlFinish;
    public RecyclerView recyclerView;
    public LoadingView loadingView;
    public LoginRecordAdapter adapter;

    /** 下一个待请求页码 */
    public int page = 1;
    /** 列表总条数 */
    public int total = 0;
    /** 是否正在请求列表 */
    public boolean loading = false;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_record);
        rlFinish = findViewById(R.id.rl_finish);
        loadingView = findViewById(R.id.loading_view);
        recyclerView = findViewById(R.id.rv_records);
        rlFinish.setOnClickListener(this);

        // The return keeps the list and the request from being set up for a user who is being sent
        // to log in.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoginRecordAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward and zero scrolls never trigger loading.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                // 还差2条即到底，提前加载下一页
                if (lm.findLastVisibleItemPosition() + 2 >= adapter.getItemCount() && hasMore() && !loading) {
                    page++;
                    requestRecords();
                }
            }
        });

        requestRecords();
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_finish) {
            finish();
        }
    }

    /**
     * total comes from the last successful response. Before any success it is 0, so hasMore is
     * false and scrolling loads nothing.
     */
    public final boolean hasMore() {
        return adapter.getData().size() < total;
    }

    public final void requestRecords() {
        loading = true;
        final int requestPage = page;
        // Only the first page shows the full-screen loading state; later pages load quietly below
        // the list.
        if (requestPage == 1) {
            loadingView.showLoading();
        }
        try {
            ApiClient.getInstance().create(UserService.class).loginRecords(requestPage, PAGE_SIZE)
                .enqueue(new ApiCallback<BaseEntity<LoginRecordsEntity>>() {
                    @Override
                    public void onAfter() {
                        // Clearing the flag here lets the scroll listener request again.
                        loading = false;
                    }

                    @Override
                    public void onSuc(BaseEntity<LoginRecordsEntity> baseEntity) {
                        LoginRecordsEntity data = baseEntity.getData();
                        List<LoginRecordsEntity.RecordEntity> list = data == null ? null : data.getList();
                        if (data != null) {
                            total = data.getTotal();
                        }
                        // Page 1 replaces the adapter contents and chooses between the empty state
                        // and the list. Later pages only append rows, and an empty later page adds
                        // nothing.
                        if (page == 1) {
                            if (list == null || list.isEmpty()) {
                                adapter.setNewData(null);
                                loadingView.showEmpty("暂无登录记录");
                            } else {
                                adapter.setNewData(list);
                                loadingView.dismissLoadingView();
                            }
                        } else {
                            if (list != null && !list.isEmpty()) {
                                adapter.addData(list);
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<LoginRecordsEntity> baseEntity, int ret) {
                        showLoadFailure();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<LoginRecordsEntity>> call, Throwable t, int code) {
                        showLoadFailure();
                    }
                });
        } catch (Exception e) {
            // If building or enqueueing the call throws, no callback will clear the flag, so it is
            // cleared here.
            loading = false;
            showLoadFailure();
        }
    }

    /** 首页加载失败显示失败态可重试；加载更多失败仅回退页码 */
    public final void showLoadFailure() {
        // Example: if page 3 fails, page drops back to 2. The next scroll near the end then
        // increments it to 3 and requests that page again.
        if (page == 1) {
            loadingView.showFailed(false, 0);
            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry uses the current page, which is still 1 on this branch.
                    requestRecords();
                }
            });
        } else {
            page--;
        }
    }
}
