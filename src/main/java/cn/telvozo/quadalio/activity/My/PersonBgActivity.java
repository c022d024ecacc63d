/*
 * Shows a three-column grid of preset profile backgrounds fetched from the server, plus a final
 * entry that opens a picture picker for a custom image. Tapping a preset hands the index and the
 * whole list to PersonBgChangeActivity. Picking a custom image uploads it through uploadBg2, which
 * posts a BgEvent and closes the screen. The activity listens on the app-wide event bus from init
 * until onDestroy and closes itself when a successful BgEvent arrives.
 */
package cn.telvozo.quadalio.activity.My;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.Chat.RecyclerAnimationUtil;
import cn.telvozo.quadalio.activity.adapter.PersonBgAdapter;

import com.quadalio.qfim.qiniu.uploadtoken.Position;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.my.BgEntity;
import com.cyrofen.base.entity.my.BgListEntity;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.wedgit.LoadingView;

import callback.ApiCallback;

import event.BgEvent;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;

import app.network.ApiClient;

public class PersonBgActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    public List<BgListEntity.BgList> bgList;
    public PersonBgAdapter adapter;
    public int selectedIndex;
    public String bgUrl;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg);
        ButterKnife.bind(this);
        setSlideBack();
        setSupportActionBar(toolbar);
        // Registration here is undone in onDestroy; both are needed so onEvent receives BgEvent
        // posts only while this activity exists.
        MyApplication.getBus().register(this);
        initView();
        // The loading view covers the grid until getData's callback either hides it or switches it
        // to the failed state.
        mLoadingView.showLoading(true);
        getData();
    }

    @OnClick(R.id.rl_finish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAppTheme() {
    }

    /**
     * Both failure paths show the failed state with a retry click that calls getData again, so
     * each retry starts a new request. A successful reply with no data or no list keeps the
     * previous bgList and still hides the loading view.
     */
    private void getData() {
        Call<BaseEntity<BgListEntity>> call = ApiClient.getInstance().create(UserService.class).bgList();
        call.enqueue(new ApiCallback<BaseEntity<BgListEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<BgListEntity>> call, Throwable exception, int code) {
                mLoadingView.showFailed(true, code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onOtherRet(BaseEntity<BgListEntity> baseEntity, int code) {
                mLoadingView.showFailed(true, code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }

            @Override
            public void onSuc(BaseEntity<BgListEntity> t) {
                if (t.getData() != null && t.getData().getList() != null) {
                    bgList = t.getData().getList();
                    adapter.setData(bgList);
                }
                if (mLoadingView != null && mLoadingView.isShowing()) {
                    mLoadingView.hideLoading();
                }
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void initView() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);

        // The adapter is created before any data arrives; onSuc fills it later through setData.
        adapter = new PersonBgAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager lm = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        RecyclerAnimationUtil.setDefaultAnimator(recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new PersonBgAdapter.OnBgItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // The last item picks a custom picture instead of a preset background
                if (type == adapter.getItemCount() - 1) {
                    // Limits the picker to one image with crop enabled, so onResult reads only the
                    // first entry.
                    PictureSelector.obtain()
                            .setSelectType(0)
                            .setShowCamera(true)
                            .setMaxCount(1)
                            .setCropEnabled(true)
                            .setUploadPosition(Position.USER)
                            .setPermissionHint("设置个人主页封面")
                            .setTag("设置个人主页封面")
                            .startSelect(new OnResultCallbackListener() {
                                @Override
                                public void onResult(List<FileEntity> list) {
                                    if (list != null && list.size() > 0) {
                                        FileEntity fileEntity = list.get(0);
                                        // The server receives only the stored file name; the full
                                        // URL (host plus name) is kept in bgUrl for the BgEvent
                                        // posted after the upload succeeds.
                                        String oriUrl = fileEntity.getFileResponse().name;
                                        bgUrl = fileEntity.getFileResponse().host + oriUrl;
                                        uploadBg2(oriUrl);
                                    } else {
                                        Toast.makeText(mContext, "获取图片失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    // The tapped position goes in as SELECT_BG_INDEX and the list under the bundle
                    // key "allData" inside the extra "data". PersonBgChangeActivity reads exactly
                    // these keys. The cast requires the list instance to implement Serializable.
                    Intent intent = new Intent(mContext, PersonBgChangeActivity.class);
                    intent.putExtra(PersonBgChangeActivity.SELECT_BG_INDEX, type);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("allData", (Serializable) bgList);
                    intent.putExtra("data", bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the loading view, then asks the server to set the given file name as the background.
     * onAfter hides the loading view whatever the outcome. Only onSuc posts the event and closes
     * the screen.
     */
    public final void uploadBg2(String url) {
        mLoadingView.showLoading(true);
        Call<BaseEntity<BgEntity>> call2 = ApiClient.getInstance().create(UserService.class)
                .uploadBg(url);
        call2.enqueue(new ApiCallback<BaseEntity<BgEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<BgEntity>> call, Throwable exception, int code) {
            }

            @Override
            public void onOtherRet(BaseEntity<BgEntity> baseEntity, int code) {
            }

            @Override
            public void onSuc(BaseEntity<BgEntity> t) {
                // An is_check value of 1 means the change waits for review, so the user is told.
                // The event is posted and the screen closed either way.
                if (t.getData().getIs_check() == 1) {
                    Toast.makeText(mContext, "已提交修改背景图申请，请耐心等待管理员审核", Toast.LENGTH_LONG).show();
                }
                // Index 0 and the full URL bgUrl go out, with false as the third argument.
                // PersonBgChangeActivity posts the same event type with true after applying a
                // preset.
                MyApplication.getBus().post(new BgEvent(0, bgUrl, false));
                finish();
            }

            @Override
            public void onAfter() {
                mLoadingView.hideLoading();
            }
        });
    }

    /**
     * Runs when a BgEvent reaches this activity through the bus. It closes this list screen when
     * the event reports success, so applying a preset in the detail screen also closes this list.
     */
    public void onEvent(BgEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes, skipping any handling the base class would add.
        finish();
    }
}
