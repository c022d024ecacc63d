/*
 * Searches users by a keyword taken from the launching intent and shows the results as a paged,
 * pull-to-refresh list. The first load, refresh, load-more and retry all go through getData, which
 * reads the current page from pullRecyclerView. Every loading, error and empty state is shown on
 * the one mLoadingView. A tapped contact goes to the static result listener if one is set.
 * Otherwise it goes to SelectContactsActivity's static dataListener, or is posted on the app bus
 * as a SelectContactsEvent, and then the selection screens close.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.ApiClient;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.My.adapter.ContactsSearchAdapter;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.chat.ContactsDetailEntity;
import com.cyrofen.base.entity.event.my.SelectContactsEvent;
import com.cyrofen.base.retrofit.BaseListEntity;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.qfui.recycleview.PullRefreshRecycleView;
import com.wangjing.utilslibrary.ActivityStack;

import callback.ApiCallback;

import java.util.ArrayList;

import retrofit2.Call;

public class SelectNetContactsActivity extends BaseActivity {

    @BindView(R.id.pull_recyclerView)
    PullRefreshRecycleView pullRecyclerView;

    /**
     * init overwrites this with the "keyword" extra, which is null when the launcher did not
     * supply it.
     */
    private String keyword = "";

    private static void refreshData(SelectNetContactsActivity activity) {
        activity.getData();
    }

    private void getData() {
        // The page number comes from the list view at call time, so this one request serves the
        // first page, a refresh and any later page.
        ApiClient.getInstance().create(UserService.class).searchUserLister(keyword, pullRecyclerView.getmPage()).enqueue(new ApiCallback<BaseEntity<BaseListEntity<ContactsDetailEntity>>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<BaseListEntity<ContactsDetailEntity>>> call, Throwable error, int code) {
                // Only a failure on page 1 replaces the content with an error and a retry. A
                // failed later page leaves the rows already loaded.
                if (pullRecyclerView.getmPage()==1){
                    getLoadingViewForFail(SelectNetContactsActivity.this).showFailed(code);
                    // Retry calls getData again, which still asks for page 1 because a failed
                    // request does not advance the page.
                    getFailedLoadingView(SelectNetContactsActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshData(SelectNetContactsActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<BaseListEntity<ContactsDetailEntity>> data, int code) {
                // A response with a non-success code is handled exactly like a transport failure:
                // error view only on page 1, with the same retry.
                if (pullRecyclerView.getmPage()==1){
                    getLoadingViewForOther(SelectNetContactsActivity.this).showFailed(code);
                    getOtherFailedLoadingView(SelectNetContactsActivity.this).setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refreshData(SelectNetContactsActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onSuc(BaseEntity<BaseListEntity<ContactsDetailEntity>> data) {
                getSuccessLoadingView(SelectNetContactsActivity.this).dismissLoadingView();
                // The list goes to the view even when it is empty. Only page 1 also shows the
                // no-results message: page 1 with 0 items shows it, page 3 with 0 items just adds
                // nothing.
                pullRecyclerView.loadData(data.getData().list);
                if (pullRecyclerView.getmPage()==1&&data.getData().list.size()==0){
                    getEmptyLoadingView(SelectNetContactsActivity.this).showEmpty("没有搜索结果",true);
                }
            }
        });
    }

    private static void returnSelected(SelectNetContactsActivity activity, ContactsDetailEntity contactsDetailEntity) {
        activity.finishWithContact(contactsDetailEntity);
    }

    /**
     * Static, so it can be set with setNetSelectResultListener before launch and applies to every
     * later launch until it is replaced.
     */
    private static NetSelectResultListener resultListener;

    /**
     * All six accessors below return the same mLoadingView, so the success, empty and failure
     * paths share one view's state.
     */
    private static LoadingView getEmptyLoadingView(SelectNetContactsActivity activity){
        return activity.mLoadingView;
    }
    private static LoadingView getSuccessLoadingView(SelectNetContactsActivity activity){
        return activity.mLoadingView;
    }
    private static LoadingView getLoadingViewForOther(SelectNetContactsActivity activity){
        return activity.mLoadingView;
    }
    private static LoadingView getOtherFailedLoadingView(SelectNetContactsActivity activity){
        return activity.mLoadingView;
    }
    private static LoadingView getLoadingViewForFail(SelectNetContactsActivity activity){
        return activity.mLoadingView;
    }
    private static LoadingView getFailedLoadingView(SelectNetContactsActivity activity){
        return activity.mLoadingView;
    }
    public static void setNetSelectResultListener(NetSelectResultListener netSelectResultListener) {
        resultListener = netSelectResultListener;
    }

    public interface NetSelectResultListener {
        void onContactPicked(ContactsDetailEntity contact);
    }

    @Override
    public void setAppTheme() {

    }
    /**
     * The three extras are read back later: keyword in init, tag and cursor_index in
     * finishWithContact, where cursor_index defaults to -1.
     */
    public static void navToActivity(Context context, String keyword,String tag, int cursorIndex) {
        Intent intent=new Intent(context,SelectNetContactsActivity.class);
        intent.putExtra("keyword",keyword);
        intent.putExtra("tag",tag);
        intent.putExtra("cursor_index",cursorIndex);
        context.startActivity(intent);

    }
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_net_contacts);
        ButterKnife.bind(this);
        ContactsSearchAdapter adapter = new ContactsSearchAdapter(false);
        // The page and pageSize given to this callback are not passed on, because getData reads
        // the page from pullRecyclerView itself.
        pullRecyclerView.bindAdapter(adapter, new PullRefreshRecycleView.RefrishAndLoadMoreListener() {
            @Override
            public void refrishOrLoadMore(int page, int pageSize) {
                refreshData(SelectNetContactsActivity.this);
            }
        });
        adapter.onContactClickListener=new ContactsSearchAdapter.OnContactClickListener() {
            @Override
            public void onContactClick(ContactsDetailEntity detailEntity) {
                // With a result listener set, the contact goes to that listener and only this
                // screen closes. Without one, finishWithContact delivers it and also closes
                // SelectContactsActivity.
                if (getResultListener()==null){
                    finishWithContact(detailEntity);
                }else {
                    resultListener.onContactPicked(detailEntity);
                    finish();
                }
            }
        };
        // The page size of 10 is set before the first request below, so page 1 is requested with
        // it.
        pullRecyclerView.setmPageSize(10);
        keyword=getIntent().getStringExtra("keyword");

        // Shows the loading state first; onSuc dismisses it, and the failure paths replace it with
        // an error.
        mLoadingView.showLoading(true);
        getData();
    }
    private void finishWithContact(ContactsDetailEntity contactsDetailEntity){
        // The single contact is wrapped in a list because both receivers below take a list.
        ArrayList<ContactsDetailEntity> contactsDetailEntityList = new ArrayList<>();
        contactsDetailEntityList.add(contactsDetailEntity);
        if (SelectContactsActivity.dataListener != null) {
            SelectContactsActivity.dataListener.getData(contactsDetailEntityList);
            // dataListener is cleared after one delivery, so a later pick cannot reach the same
            // receiver again.
            SelectContactsActivity.dataListener = null;
            ActivityStack.finishActivity(SelectContactsActivity.class);
            finish();
        } else {
            SelectContactsEvent event = new SelectContactsEvent();
            event.setTag(getIntent().getStringExtra("tag"));
            // The event carries the tag and cursor index from the launching intent, so bus
            // subscribers can tell which request it answers. A missing index arrives as -1.
            event.setCursorIndex(getIntent().getIntExtra("cursor_index", -1));
            event.setList(contactsDetailEntityList);
            MyApplication.getBus().post(event);
            ActivityStack.finishActivity(SelectContactsActivity.class);
            finish();
        }
    }
    public static NetSelectResultListener getResultListener() {
        return resultListener;
    }
}
