/*
 * Lets the user pick groups to share to, in single or multi choice mode. init binds views, reads
 * the intent extras, builds the adapter around handler and selectedList, then shows the group list
 * cached in MyApplication or, when that cache is null or empty, fetches it from GroupService. The
 * handler, given to the adapter, acts on two message codes: 100 shares shareEntity to one group at
 * once, and 1 refreshes the done title. The done title returns selectedList as RESULT_OK, and any
 * ShareChatEvent on the application bus closes the screen; the bus registration spans init to
 * onDestroy.
 */
package cn.telvozo.quadalio.activity.Chat;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.GroupService;
import callback.ApiCallback;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.adapter.ShareGroupAdapter;
import cn.telvozo.quadalio.entity.chat.MyGroupEntity;
import cn.telvozo.quadalio.entity.my.ChatRecentlysEntity;

import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.ChatRecentlyEntity;
import com.cyrofen.base.entity.event.chat.ShareChatEvent;
import com.cyrofen.base.entity.webview.ShareEntity;
import com.cyrofen.base.util.ChatShareUtil;
import com.cyrofen.base.wedgit.LoadingView;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;
import retrofit2.Call;

public class ShareGroupActivity extends BaseActivity {
    public static final String TAG = "GroupsActivity";
    /**
     * Read from the "chooseNum" extra, 0 when absent, and only passed on to the adapter.
     */
    public int chooseNum;
    /**
     * Strings from the "entity" extra, handed to the adapter; null when the intent lacks that
     * extra.
     */
    public ArrayList<String> chooseEntities;
    /**
     * The same list object goes to the adapter, so the done title and the returned result read the
     * adapter's selection directly, with no copy made.
     */
    public List<ChatRecentlyEntity> selectedList = new ArrayList<>();
    public RecyclerView recyclerView;
    public Toolbar titleToolbar;
    public TextView rightTitleView;
    public ShareGroupAdapter adapter;
    /**
     * False unless the intent sets "isMultiChoose"; while false the done title stays hidden.
     */
    public boolean multiChoose;
    public ShareEntity shareEntity;

    // 100: share to the tapped group; 1: the selection changed, refresh the done button
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    shareEntityTo((ChatRecentlyEntity) msg.obj);
                    break;
                case 1:
                    if (getSelectedList(ShareGroupActivity.this).size() > 0) {
                        // The title carries the count, e.g. three selected groups show 完成(3); an
                        // empty selection restores plain 完成 with the other color.
                        getRightTitle(ShareGroupActivity.this).setText("完成(" + selectedList.size() + ")");
                        rightTitleView.setTextColor(getResources().getColor(R.color.color_15bfff));
                    } else {
                        getRightTitle(ShareGroupActivity.this).setText("完成");
                        rightTitleView.setTextColor(getResources().getColor(R.color.color_b2ebff));
                    }
                    break;
            }
        }
    };

    /**
     * ChatShareUtil takes a list of chats, so the single group is wrapped in a one-element list; a
     * null entity shares nothing.
     */
    private void shareEntityTo(ChatRecentlyEntity entity) {
        if (entity != null) {
            ArrayList<ChatRecentlyEntity> chatRecentlysEntityList = new ArrayList<>();
            chatRecentlysEntityList.add(entity);
            ChatShareUtil.shareToChats(ShareGroupActivity.this, getSupportFragmentManager(), chatRecentlysEntityList, shareEntity, false);
        }
    }

    private void initView() {
        setBaseBackToolbar(titleToolbar, "选择群组");
        // Without an intent the fields keep their defaults: multiChoose false, chooseNum 0,
        // chooseEntities and shareEntity null.
        if (getIntent() != null) {
            multiChoose = getIntent().getBooleanExtra("isMultiChoose", false);
            chooseEntities = getIntent().getStringArrayListExtra("entity");
            chooseNum = getIntent().getIntExtra("chooseNum", 0);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntity");
        }
        // Hidden in single choice; showGroupList makes it visible again only in multi choice.
        if (!multiChoose) {
            getRightTitle(ShareGroupActivity.this).setVisibility(View.GONE);
        }
        // The adapter must exist before init reaches showGroupList, which calls adapter.setData.
        adapter = new ShareGroupAdapter(this, multiChoose, handler, getSelectedList(ShareGroupActivity.this), chooseEntities, chooseNum);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerAnimationUtil.setDefaultAnimator(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Done puts the current selection, wrapped in ChatRecentlysEntity, under the "entity"
        // extra of the launching intent and returns it; with nothing selected the tap does
        // nothing.
        getRightTitle(ShareGroupActivity.this).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedList(ShareGroupActivity.this).size() > 0) {
                    setResult(Activity.RESULT_OK, getIntent().putExtra("entity", new ChatRecentlysEntity(selectedList)));
                    finish();
                }

            }
        });
    }

    /**
     * Static accessors through which the handler, listeners and network callbacks reach this
     * activity's state.
     */
    public static List getSelectedList(ShareGroupActivity activity) {
        return activity.selectedList;
    }

    public static TextView getRightTitle(ShareGroupActivity activity) {
        return activity.rightTitleView;
    }

    public static void showGroupListOf(ShareGroupActivity activity, List list) {
        activity.showGroupList(list);
    }

    public static void shareEntityTo(ShareGroupActivity activity, ChatRecentlyEntity entity) {
        activity.shareEntityTo(entity);
    }

    /**
     * Each of these LoadingView accessors returns the same inherited mLoadingView; the names only
     * tell the call sites apart.
     */
    public static LoadingView getLoadingViewOnSuccess(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewToHide(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewForEmpty(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewForEmptyMessage(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewOnOther(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewOnOtherFail(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewOnOtherRetry(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewOnFail(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewOnFailError(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    public static LoadingView getLoadingViewOnFailRetry(ShareGroupActivity activity) {
        return activity.mLoadingView;
    }

    /**
     * Must run before initView, which uses all three views.
     */
    private void bindViews() {

        titleToolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rightTitleView = (TextView) findViewById(R.id.tv_right_title);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * Loads the groups from GroupService. onFail and onOtherRet both show the failed state with
     * their code and make the retry click call getData again; onSuc hides the loading view, then
     * caches and shows a non-empty list or shows the empty message.
     */
    public void getData() {
        ApiClient.getInstance().create(GroupService.class).prepare().enqueue(new ApiCallback<BaseEntity<MyGroupEntity.MyGroupList>>() {


            @Override
            public void onFail(Call<BaseEntity<MyGroupEntity.MyGroupList>> call, Throwable failThrowable, int errorCode) {
                try {
                    if (getLoadingViewOnFail(ShareGroupActivity.this) != null) {
                        getLoadingViewOnFailError(ShareGroupActivity.this).showFailed(errorCode);
                        getLoadingViewOnFailRetry(ShareGroupActivity.this).setOnFailedClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ShareGroupActivity.this.getData();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MyGroupEntity.MyGroupList> data, int ret) {
                try {
                    if (getLoadingViewOnOther(ShareGroupActivity.this) != null) {
                        getLoadingViewOnOtherFail(ShareGroupActivity.this).showFailed(ret);
                        getLoadingViewOnOtherRetry(ShareGroupActivity.this).setOnFailedClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ShareGroupActivity.this.getData();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<MyGroupEntity.MyGroupList> data) {
                try {
                    if (getLoadingViewOnSuccess(ShareGroupActivity.this) != null) {
                        getLoadingViewToHide(ShareGroupActivity.this).dismissLoadingView();
                    }
                    // A null or empty list is never cached, so the next init fetches again instead
                    // of reusing it.
                    if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                        // Cached before display so later opens of this screen take the cached
                        // branch in init and skip the request.
                        MyApplication.setGroupEntityList(data.getData().getList());
                        showGroupListOf(ShareGroupActivity.this, data.getData().getList());
                    } else {
                        if (getLoadingViewForEmpty(ShareGroupActivity.this) != null) {
                            getLoadingViewForEmptyMessage(ShareGroupActivity.this).showEmpty("您尚未加入任何群");
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init so the finished activity stops receiving ShareChatEvent.
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so the caller sees the pick as cancelled.
        finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share_group);
        setSlideBack();
        MyApplication.getBus().register(this);
        // Order matters: views are bound before initView uses them, and initView builds the
        // adapter before showGroupList can run below.
        bindViews();
        initView();

        // A list cached by an earlier fetch is shown at once with no request; otherwise the
        // loading view appears and getData runs.
        if (MyApplication.getGroupEntityList() != null && MyApplication.getGroupEntityList().size() > 0) {
            showGroupListOf(ShareGroupActivity.this,MyApplication.getGroupEntityList());
        } else {
            if (mLoadingView != null) {
                mLoadingView.showLoading();
            }

            getData();
        }


    }

    /**
     * Reverses the hide done in initView, but only in multi choice, once there are groups to
     * choose from.
     */
    public final void showGroupList(List<MyGroupEntity.MyGroupList.MyGroupData> entityList) {
        if (multiChoose) {
            getRightTitle(ShareGroupActivity.this).setVisibility(View.VISIBLE);
        }
        adapter.setData(entityList);
    }

    /**
     * Closes the picker whenever a ShareChatEvent arrives on the application bus.
     */
    public void onEvent(ShareChatEvent event) {
        finish();
    }

}
