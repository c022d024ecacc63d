/*
 * Drives one list whose adapter holds a header for the account and the items it pushed, loaded by
 * page through ChatService.serviceDetail. The first page also fills the header and the toolbar
 * title and reports through the loading layer; later pages report through the footer. page,
 * loading and serviceId are shared by the scroll listener, the footer's handler message and the
 * request callback.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.apiservice.ChatService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.service.ServiceDetailEntity;

import app.network.ApiClient;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.ServiceDetailAdapter;
import retrofit2.Call;

/**
 * A service account's page (extra "service_id"): the account with its menus and follow button on
 * top, then what it pushed, a page at a time as the list reaches its end (or the footer's retry).
 */
public class ServiceDetailActivity extends BaseActivity {

    /** A shorter page than this is the last one. */
    public static final int PAGE_SIZE = 10;

    private ServiceDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read once from the intent; it is 0 when the extra is absent.
     */
    private int serviceId;
    /**
     * Number of the next page to fetch; while it is 1, the header has not been loaded yet.
     */
    private int page = 1;
    private boolean loading;

    /**
     * The handler runs on the main looper, so a retry from the footer runs loadPage on the UI
     * thread, as the scroll listener does.
     */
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
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), getString(R.string.title_service_detail));
        setSlideBack();
        serviceId = getIntent().getIntExtra("service_id", 0);
        // The adapter receives the handler for the footer's retry message and the account id.
        adapter = new ServiceDetailAdapter(this, handler, serviceId);
        layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Only later pages: a failed first page is retried from the layer over the page.
                if (page > 1 && adapter.footerState == 1104 && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        // The first page is covered by the loading layer, not the footer.
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
        loadPage();
    }

    private void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        // Only later pages show loading in the footer. The footer is the last item, so just that
        // row is redrawn.
        if (page > 1) {
            adapter.setFooterState(1103);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
        ApiClient.getInstance().create(ChatService.class).serviceDetail(serviceId, page)
                .enqueue(new ApiCallback<BaseEntity<ServiceDetailEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ServiceDetailEntity.DataEntity> body) {
                        ServiceDetailEntity.DataEntity data = body.getData();
                        // The first page clears old rows, so a retry after a failed first page
                        // starts clean. It also names the toolbar after the account.
                        if (page == 1) {
                            adapter.cleanData();
                            adapter.setHeaderEntity(data);
                            setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), data.getUsername());
                            if (mLoadingView != null) {
                                mLoadingView.dismissLoadingView();
                            }
                        }
                        adapter.addItems(data.getList());
                        // For example, 4 items give 1105 and stop paging, while 10 give 1104.
                        adapter.setFooterState(data.getList().size() < PAGE_SIZE ? 1105 : 1104);
                        adapter.notifyDataSetChanged();
                        // The page number advances only here, so a failed page is fetched again
                        // with the same number.
                        page++;
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ServiceDetailEntity.DataEntity> body, int ret) {
                        failed(ret);
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ServiceDetailEntity.DataEntity>> call, Throwable t, int httpCode) {
                        failed(httpCode);
                    }

                    @Override
                    public void onAfter() {
                        // Allows the next load once this one is done.
                        loading = false;
                    }
                });
    }

    /** The first page's failure offers a retry over the page, a later one in the footer. */
    private void failed(int code) {
        if (page == 1) {
            if (mLoadingView != null) {
                mLoadingView.showFailed(code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layer shows loading again before the first page is retried.
                        mLoadingView.showLoading();
                        loadPage();
                    }
                });
            }
        } else {
            adapter.setFooterState(1106);
            // The footer now offers a retry, and only its row is redrawn.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }
}
