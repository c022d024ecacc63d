/*
 * Subclasses build their adapter in init and pass it to showList, which wires up the list and
 * starts loading. From then on the base drives paging through four hooks: request gives the call
 * for a page, addPage adds its rows and reports the count, and the footer state is read and
 * written through the adapter. page and loading are shared by the scroll listener, the handler and
 * the request callback.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;

import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import retrofit2.Call;

/**
 * A chat list that loads a page at a time: the next page when the list's end shows with more to come
 * (footer 1104) or from the footer's retry (its adapter's handler message 1103). A shorter page than
 * PAGE_SIZE is the last (1105); a failed page offers the retry (1106).
 */
public abstract class ChatPagedListActivity<T> extends BaseActivity {

    /** A shorter page than this is the last one. */
    public static final int PAGE_SIZE = 10;

    /**
     * Number of the next page to request. It advances only after a success, so a retry asks for
     * the same page again.
     */
    private int page = 1;
    /**
     * Blocks a second request while one is open; it is cleared in onAfter.
     */
    private boolean loading;

    /** Handed to the list's adapter, whose footer asks for the page again with message 1103. */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1103) {
                loadPage();
            }
        }
    };

    /** The request for the page. */
    protected abstract Call<BaseEntity<T>> request(int page);

    /** Adds the page's rows to the list, and answers how many came. */
    protected abstract int addPage(T data);

    protected abstract int getFooterState();

    protected abstract void setFooterState(int state);

    @Override
    public void setAppTheme() {
    }

    /** Shows the list under its title and loads the first page. */
    protected void showList(String title, RecyclerView.Adapter<?> adapter) {
        setContentView(R.layout.activity_chat_list);
        setBaseBackToolbar((Toolbar) findViewById(R.id.tool_bar), title);
        setSlideBack();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Loads only when more may come and the last item is visible, for example at
                // position 10 when there are 11 items.
                if (getFooterState() == 1104 && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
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
        // Marks the footer as loading (1103) before the call goes out.
        setFooterState(1103);
        request(page).enqueue(new ApiCallback<BaseEntity<T>>() {
            @Override
            public void onSuc(BaseEntity<T> body) {
                // A page of 7 rows gives 1105 and ends paging; a full page of 10 gives 1104.
                setFooterState(addPage(body.getData()) < PAGE_SIZE ? 1105 : 1104);
                page++;
            }

            @Override
            public void onOtherRet(BaseEntity<T> body, int ret) {
                setFooterState(1106);
            }

            @Override
            public void onFail(Call<BaseEntity<T>> call, Throwable t, int httpCode) {
                setFooterState(1106);
            }

            @Override
            public void onAfter() {
                // Clears the guard whichever outcome was handled above.
                loading = false;
            }
        });
    }
}
