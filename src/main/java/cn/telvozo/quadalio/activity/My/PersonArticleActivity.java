/*
 * Loads one user's articles through the nested Retrofit ArticleService and shows their titles in a
 * pull-to-refresh list under the user's avatar and name. init reads the extras, wires the views
 * and starts the first load behind the loading view. Every later pull calls the same load, whose
 * reply replaces the whole list. Success shows the list or the empty state; a non-success code or
 * a network failure shows the failed state with that code; onAfter stops the pull spinner. Tapping
 * a row opens SystemPostActivity for that article's thread id.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.qfui.recycleview.adapter.BaseQuickAdapter;
import com.cyrofen.qfui.recycleview.adapter.BaseViewHolder;

import java.util.List;

import app.network.ApiClient;
import butterknife.ButterKnife;
import callback.ApiCallback;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Forum.SystemPostActivity;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A user's articles (extra "uid"), newest first, under a header with the user's avatar and name
 * (extras "username", "avatar"); a pull reloads, a tap opens the thread. Its views are bound by
 * PersonArticleActivity_ViewBinding.
 */
public class PersonArticleActivity extends BaseActivity {

    /**
     * Retrofit endpoint: GET user/articles with uid as a query parameter, answered in the app's
     * BaseEntity wrapper.
     */
    public interface ArticleService {
        @GET("user/articles")
        Call<BaseEntity<List<Article>>> articles(@Query("uid") int uid);
    }

    /** One article: its thread id and title. */
    public static class Article {
        /**
         * Sent to SystemPostActivity when the row is tapped.
         */
        private int tid;
        private String title;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * These view fields stay unset until ButterKnife.bind in init fills them, so nothing may use
     * them before that call.
     */
    ImageView backIv;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rv;
    RelativeLayout rl_title;
    RelativeLayout titlelayout;
    LinearLayout ll_info;
    ImageView avatarIv;
    TextView nameTv;

    /**
     * Whose articles to load; 0 when the uid extra is missing.
     */
    private int uid;
    /**
     * Created with the activity, before init, so the click listener and load can always reach it.
     * Each row shows only the title.
     */
    private final BaseQuickAdapter<Article, BaseViewHolder> adapter = new BaseQuickAdapter<Article, BaseViewHolder>(R.layout.item_person_article) {
        @Override
        public void convert(BaseViewHolder helper, Article item) {
            helper.setText(R.id.tv_article_title, item.getTitle());
        }
    };

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_article);
        // Must run right after setContentView so every view field below is bound.
        ButterKnife.bind(this);
        setSlideBack();
        uid = getIntent().getIntExtra("uid", 0);
        nameTv.setText(getIntent().getStringExtra("username"));
        AvatarImageLoader.loadAvatar(avatarIv, getIntent().getStringExtra("avatar"));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, SystemPostActivity.class);
                // The thread id goes as a String extra, built by concatenation from the int.
                intent.putExtra("tid", "" + adapter.getData().get(position).getTid());
                startActivity(intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // The full-page loading view covers only the first load; pulls show the swipe spinner
        // instead.
        mLoadingView.showLoading(false);
        load();
    }

    /**
     * Requests the list for uid. Each reply replaces the adapter's data, so a pull never
     * duplicates rows.
     */
    private void load() {
        ApiClient.getInstance().create(ArticleService.class).articles(uid).enqueue(new ApiCallback<BaseEntity<List<Article>>>() {
            @Override
            public void onSuc(BaseEntity<List<Article>> body) {
                adapter.setNewData(body.getData());
                // Checks the adapter's data after setting it, so an empty reply shows the empty
                // state.
                if (adapter.getData().isEmpty()) {
                    mLoadingView.showEmpty(false);
                } else {
                    mLoadingView.dismissLoadingView();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<Article>> body, int ret) {
                mLoadingView.showFailed(false, ret);
            }

            @Override
            public void onFail(Call<BaseEntity<List<Article>>> call, Throwable t, int httpCode) {
                mLoadingView.showFailed(false, httpCode);
            }

            @Override
            public void onAfter() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
