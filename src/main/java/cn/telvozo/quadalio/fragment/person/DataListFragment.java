/*
 * Shows a user's profile page inside a scrollable fragment: a basics list, friend-making details,
 * a photo strip, a declaration, a voice clip, tags, auth badges and optional extra personal
 * fields. onCreate reads the target uid and registers on the app bus, and onLoadData calls
 * initViews, which builds the adapters and fires two independent network requests. A successful
 * loadUserInfo stores the server's status flags and calls updateTipsState, which derives
 * maskStatus and tipsStatus; those two values then decide which sections are shown and how photos
 * are masked. Photo taps re-run updateTipsState and either open a viewer or show a dialog. Tapping
 * the voice bar plays audio through a MediaPlayer that is released on pause, on destroy and on
 * completion.
 */
package cn.telvozo.quadalio.fragment.person;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.ProfileSavedEvent;
import events.ReviewStatusEvent;

import app.network.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.EditPersonInfoActivity;
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity;
import cn.telvozo.quadalio.activity.My.adapter.PersonLevelAdapter;
import cn.telvozo.quadalio.activity.photo.MakeFriendPhotoActivity;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveActivity;
import cn.telvozo.quadalio.entity.pai.PaiFriendChooseEntity;
import cn.telvozo.quadalio.fragment.adapter.HorizontalPhotoAdapter;
import cn.telvozo.quadalio.fragment.adapter.LikerAdapter;
import cn.telvozo.quadalio.fragment.adapter.UserInfoAdapter;
import cn.telvozo.quadalio.entity.my.ResultUserInformationEntity;
import cn.telvozo.quadalio.wedgit.AutoLineFeedLayoutManager;
import dialogs.ConfirmDialog;
import cn.telvozo.quadalio.wedgit.labelLayout.LabelLayout;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.fragment.BaseScrollFragment;
import com.cyrofen.base.entity.AttachesEntity;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.event.LoginEvent;
import com.cyrofen.base.entity.my.AudioInfoEntity;
import com.cyrofen.base.entity.my.MakeFriendsData;
import com.cyrofen.base.entity.my.PhotoInfoEntity;
import com.cyrofen.base.entity.my.TagsData;
import com.cyrofen.base.entity.my.UserTagEntity;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.LoadingView;
import com.cyrofen.base.wedgit.dialog.Custom2btnDialog;
import com.cyrofen.base.wedgit.myscrolllayout.CanScrollVerticallyDelegate;
import com.cyrofen.skinlibrary.bean.config.Module;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import callback.ApiCallback;

import message.DistanceEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import account.UserSession;

import retrofit2.Call;

import service.PaiFriendService;

/**
 * Implements CanScrollVerticallyDelegate so an enclosing scroll container can ask whether svRoot
 * can still scroll. All profile state lives in the public fields below, and a successful load
 * overwrites it. The LoginEvent and ProfileSavedEvent handlers reload it.
 */
public class DataListFragment extends BaseScrollFragment implements CanScrollVerticallyDelegate {

    /**
     * ButterKnife fills these fields from the fragment's layout, so every ID here must exist in
     * fragment_dynamiclist. initViews and the load callbacks use them, so binding must have
     * happened before onLoadData.
     */
    @BindView(R.id.btn_play_anim)
    Button btn_play_anim;
    @BindView(R.id.div_jiaoyou)
    View div_jiaoyou;
    @BindView(R.id.div_jiaoyou2)
    View div_jiaoyou2;
    @BindView(R.id.div_jiaoyou_age)
    View div_jiaoyou_age;
    @BindView(R.id.div_jiaoyou_info)
    View div_jiaoyou_info;
    @BindView(R.id.div_yuyin)
    View div_yuyin;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.lbl_label)
    LabelLayout lbl_label;
    @BindView(R.id.line_constellation)
    View lineConstellation;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.ll_jiaoyou_info)
    LinearLayout ll_jiaoyou_info;
    @BindView(R.id.ll_jiaoyou_photo)
    LinearLayout ll_jiaoyou_photo;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    @BindView(R.id.ll_yuyintiao)
    LinearLayout ll_yuyintiao;
    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @BindView(R.id.rl_jiaoyou)
    RelativeLayout rl_jiaoyou;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.rl_yuyin)
    RelativeLayout rl_yuyin;
    @BindView(R.id.rv_jiaoyou_photo)
    RecyclerView rv_jiaoyou_photo;
    @BindView(R.id.sv_root)
    ScrollView svRoot;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    @BindView(R.id.tv_declaration)
    TextView tv_declaration;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_photo_num)
    TextView tv_photo_num;
    @BindView(R.id.tv_yuyin_time)
    TextView tv_yuyin_time;

    @BindView(R.id.v_bottom_gradient)
    View v_bottom_gradient;
    /**
     * This stub holds the extra personal fields. showExtraInfo inflates it the first time
     * maskStatus is 3 and keeps the result in infoView.
     */
    @BindView(R.id.vs_info)
    ViewStub vs_info;
    /**
     * This container and the one below are alternate hosts for the auth badge list; loadUserInfo
     * fills exactly one of them per load, depending on whether the friend-making section is shown.
     */
    @BindView(R.id.ll_auth_info)
    LinearLayout vs_auth_info;
    @BindView(R.id.ll_auth_jiaoyou)
    LinearLayout vs_auth_jiaoyou;

    /**
     * These two arrays are used in pairs: tag i gets LABEL_COLORS[i % length] as text colour and
     * LABEL_DRAWABLES[i % length] as background. With four entries, the fifth tag (i = 4) wraps
     * back to the first colour and drawable, so entries at the same index should stay matched.
     */
    public static final int[] LABEL_DRAWABLES = {
            R.drawable.label_selected_fffa9a9,
            R.drawable.label_selected_15bfff,
            R.drawable.label_selected_50d165,
            R.drawable.label_selected_ff961b,
    };

    public static final int[] LABEL_COLORS = {
            R.color.color_ffa9a9,
            R.color.color_15bfff,
            R.color.color_50d165,
            R.color.color_ff961b,
    };

    /**
     * The profile being shown, read from the "uid" argument. updateTipsState compares it with
     * myUid to detect the viewer's own profile, and every request passes it.
     */
    public int uid;
    /**
     * Backs the horizontal photo strip. A load appends the real photos plus blank placeholders up
     * to the server's photo count, each stamped with the current maskStatus.
     */
    public ArrayList<PhotoInfoEntity> photoInfos;
    public MakeFriendsData userData;
    public MakeFriendsData.UserInfoStatus userInfoStatus;

    public HorizontalPhotoAdapter photoAdapter;
    /**
     * Holds only the real photos, converted for the full-screen viewer. loadUserInfo appends to
     * it, and the two bus event handlers clear it before reloading.
     */
    public ArrayList<AttachesEntity> photoAttaches;
    public int maskStatus; // 是否隐藏照片 1 隐藏、2模糊、 3 显示
    /**
     * updateTipsState also sets 4 for a guest, 5 when the target has not joined, and 6 when a VIP
     * is required. The value stays -1 until that method first assigns it.
     */
    public int tipsStatus = -1; //提示状态（1表示由于隐私   2 仅相互关注用户可见  3 表示完善自己资料才能查看  0 查看隐藏信息）
    /**
     * The viewer's own review status from the server. It is -1 before the first load and is reset
     * to -1 for guests on the non-VIP path; onPhotoClicked skips its review dialogs when the value
     * is -1.
     */
    public int reviewStatusMe = -1;
    public int isFriend; // 是否相互关注
    public int joinStatus; // 是否交友
    public int joinStatusMe; // 自己是否交友
    public int privacyStatus;// 隐私状态
    public int myUid;
    public Custom2btnDialog confirmDialog;
    public ConfirmDialog tipsDialog;
    public PersonLevelAdapter personLevelAdapter;
    public AutoLineFeedLayoutManager layoutManager;
    public RecyclerView authRecyclerView;
    public boolean isAuthShown;
    /**
     * These are null until the first successful load sets them from the server's 0/1 ints.
     * updateTipsState unboxes both, so it may only run after that load.
     */
    public Boolean adminNeedVip;
    public Boolean isMeetVip;
    public int extraCount;
    public int extraLimit;
    public boolean extraFlag;
    /**
     * Non-null only while a clip is prepared or playing. onClick, onPause, onDestroy and the
     * completion listener test it or reset it to null to track whether playback is idle.
     */
    public MediaPlayer mediaPlayer;
    public AnimationDrawable animationDrawable;
    public LikerAdapter likerAdapter;
    public List<MakeFriendsData.Liker> likers;
    private View infoView;


    /**
     * Message 1 carries a Bundle with int "COUNT". It refreshes the liker adapter, then requests
     * friends with that count. Overriding dispatchMessage handles the message directly on the
     * handler's looper thread. The no-arg constructor binds to the thread that creates the
     * fragment.
     */
    public  Handler handler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    likerAdapter.notifyDataSetChanged();
                    int count = data.getInt("COUNT");
                    loadPaiFriends(count);
                    break;
            }
        };
    };

    @Override
    public void onRefreshData() {

    }


    /**
     * Stores the target uid under the "uid" argument key, which onCreate reads back. The parameter
     * name typeId is only the local name for that uid.
     */
    public static DataListFragment newInstance(int typeId) {
        DataListFragment fragment = new DataListFragment();
        Bundle args = new Bundle();
        args.putInt("uid", typeId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs once from onLoadData. The lists and adapters must exist before the two requests at the
     * end are started, because their callbacks write into photoInfos and personLevelAdapter.
     */
    private void initViews() {
        photoAttaches = new ArrayList<>();
        tipsDialog = new ConfirmDialog(mContext);
        confirmDialog = new Custom2btnDialog(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_jiaoyou_photo.setLayoutManager(layoutManager);
        photoInfos = new ArrayList<>();
        photoAdapter = new HorizontalPhotoAdapter(mContext, photoInfos);
        rv_jiaoyou_photo.setAdapter(photoAdapter);


        likers = new ArrayList<>();
        likerAdapter = new LikerAdapter(mContext, likers);

        personLevelAdapter = new PersonLevelAdapter(mContext, null);

        // One AutoLineFeedLayoutManager is shared by whichever auth container showAuthList
        // attaches to, since only one of them is filled per load.
        this.layoutManager = new AutoLineFeedLayoutManager();
        // Both requests are asynchronous and independent, so either callback may arrive first.
        // bindPhotoClick only needs photoAdapter, which was created above.
        loadUserInfo();
        loadBasics();
        bindPhotoClick();
    }

    /** The user's basics (gender, birthday, level) in one row at the top. */
    private void loadBasics() {
        // Fetches the basic user information and shows it in the lv_user_info ListView through a
        // UserInfoAdapter. Failures fall to ApiCallback's default handling, because only onSuc is
        // overridden.
        ApiClient.getInstance().create(UserService.class).userInformation(uid).enqueue(new ApiCallback<BaseEntity<ResultUserInformationEntity.UserInformationEntity>>() {
            @Override
            public void onSuc(BaseEntity<ResultUserInformationEntity.UserInformationEntity> body) {
                // The response can arrive after the fragment's view is gone, and getView then
                // returns null, so the result is dropped.
                if (getView() == null) {
                    return;
                }
                ListView basics = getView().findViewById(R.id.lv_user_info);
                basics.setAdapter(new UserInfoAdapter(mContext, body.getData()));
                basics.setOnScrollListener(new EmptyScrollListener());
            }
        });
    }


    /**
     * Fetches the friend-making data and drives most of the page. It is re-entered by the retry
     * button, by LoginEvent and by ProfileSavedEvent, so every section sets its own visibility
     * each time instead of assuming a fresh layout.
     */
    private void loadUserInfo() {
        Call<BaseEntity<MakeFriendsData>> callData = ApiClient.getInstance().create(UserService.class).userJiaoyouInfo(uid);
        callData.enqueue(new ApiCallback<BaseEntity<MakeFriendsData>>() {
            @Override
            public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable e, int code) {
                // Shows the failure state with the error code. Tapping it switches back to the
                // loading state and calls this method again, which issues a fresh request.
                mLoadingView.showFailed(code);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.showLoading(false);
                        loadUserInfo();
                    }
                });
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<MakeFriendsData> data) {
                mLoadingView.dismissLoadingView();

                // Only ret 0 is processed here; any other code goes to onOtherRet instead.
                if (data.getRet() == 0) {
                    userData = data.getData();
                    if (userData != null) {
                        userInfoStatus = userData.getList_visible();

                        joinStatus = userData.getJoin_status();
                        joinStatusMe = userData.getJoin_status_me();
                        isFriend = userData.getIs_friend();
                        privacyStatus = userData.getPrivacy_status();
                        reviewStatusMe = userData.getReview_status_me();
                        // Other bus subscribers receive the viewer's review status as soon as it
                        // is known, before any views are updated.
                        MyApplication.getBus().post(new ReviewStatusEvent(reviewStatusMe));
                        // Only the value 1 counts as true. These flags must be assigned before
                        // updateTipsState, which reads them right below.
                        if (userData.getAdmin_need_vip() == 1) {
                            adminNeedVip = true;
                        } else {
                            adminNeedVip = false;
                        }
                        if (userData.getIs_meet_vip() == 1) {
                            isMeetVip = true;
                        } else {
                            isMeetVip = false;
                        }
                        // Must run before the tipsStatus branches and before the photos are
                        // stamped with maskStatus, since both read the values it computes.
                        updateTipsState(); // 更新tips状态
                        List<UserTagEntity.GroupsBean> groups = null;

                        if (userData.getAuths() != null) {
                            groups = userData.getAuths().getGroups();
                        }

                        // If the target is not a mutual friend (isFriend 2) or has not joined
                        // (joinStatus 0 or 2), the friend-making info block is hidden and the auth
                        // badges go into the info container; otherwise they go into the
                        // friend-making container.
                        if (isFriend == 2 || joinStatus == 2 || joinStatus == 0) {
                            ll_jiaoyou_info.setVisibility(View.GONE);
                            div_jiaoyou_info.setVisibility(View.GONE);

                            if (groups != null && groups.size() > 0) {
                                // The auth layout replaces the container's children on each load.
                                // authRecyclerView is then looked up inside that container.
                                vs_auth_info.removeAllViews();
                                vs_auth_info.addView(LayoutInflater.from(mContext).inflate(R.layout.layout_auth_person, null));
                                authRecyclerView = vs_auth_info.findViewById(R.id.rv_auth);
                                isAuthShown = true;
                                vs_auth_jiaoyou.setVisibility(View.GONE);
                                showAuthList(groups, vs_auth_info);
                            }

                        } else {
                            ll_jiaoyou_info.setVisibility(View.VISIBLE);
                            div_jiaoyou_info.setVisibility(View.VISIBLE);
                            if (groups != null && groups.size() > 0) {
                                vs_auth_jiaoyou.removeAllViews();
                                vs_auth_jiaoyou.addView(LayoutInflater.from(mContext).inflate(R.layout.layout_auth_person, null));
                                // authRecyclerView must point into the container just inflated
                                // before showAuthList runs, because that method attaches the
                                // shared layout manager and adapter to it.
                                authRecyclerView = vs_auth_jiaoyou.findViewById(R.id.rv_auth);
                                vs_auth_jiaoyou.findViewById(R.id.line_top_auth).setVisibility(View.GONE);
                                v_bottom_gradient.setVisibility(View.GONE);
                                isAuthShown = false;
                                vs_auth_info.setVisibility(View.GONE);
                                showAuthList(groups, vs_auth_jiaoyou);
                            }
                        }

                        // photoInfos is cleared before it is refilled, so a reload does not
                        // duplicate entries. photoAttaches is not cleared here; the reload events
                        // clear it before reloading.
                        if (photoInfos != null) {
                            photoInfos.clear();
                        }

                        // Status 5 means the target has not joined, so the photos, declaration,
                        // voice and tags sections are all hidden and only the basic info below
                        // remains.
                        if (tipsStatus == 5) {
                            ll_jiaoyou_photo.setVisibility(View.GONE);
                            tv_declaration.setVisibility(View.GONE);
                            rl_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou2.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.GONE);
                            rl_yuyin.setVisibility(View.GONE);
                            div_yuyin.setVisibility(View.GONE);
                            ll_tags.setVisibility(View.GONE);
                        } else if (tipsStatus == 6) {
                            List<PhotoInfoEntity> photos = userData.getPhotos();
                            if (photos != null && photos.size() != 0) {
                                ll_jiaoyou_photo.setVisibility(View.VISIBLE);
                                tv_photo_num.setText("共" + userData.getPhotos_num() + "张");
                                for (int i = 0; i < photos.size(); i++) {
                                    AttachesEntity temp = new AttachesEntity();
                                    PhotoInfoEntity photo = photos.get(i);
                                    // Each photo carries the mask level so the strip adapter and
                                    // the viewer can render it consistently.
                                    photo.setMaskStatus(maskStatus);
                                    temp.setUrl(photo.getUrl());
                                    temp.setBig_url(photo.getBig_url());
                                    temp.setWidth(photo.getWidth());
                                    temp.setHeight(photo.getHeight());
                                    temp.setVideo_url(photo.getVideo_url());
                                    photoAttaches.add(temp);
                                }
                                photoInfos.addAll(photos);
                                try {
                                    // The strip shows the full count even when the server sends
                                    // fewer photos. For example, a photo count of 9 with 3 photos
                                    // returned appends 6 blank entries, each with the current
                                    // maskStatus; photoAttaches receives only the 3 real ones.
                                    if (userData.getPhotos_num() > photos.size()) {
                                        for (int i = 0; i < userData.getPhotos_num() - photos.size(); i++) {
                                            PhotoInfoEntity entity = new PhotoInfoEntity();
                                            entity.setMaskStatus(maskStatus);
                                            photoInfos.add(entity);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                photoAdapter.notifyDataSetChanged();
                            } else {
                                ll_jiaoyou_photo.setVisibility(View.GONE);
                            }
                            tv_declaration.setVisibility(View.GONE);
                            rl_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou2.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.GONE);
                            rl_yuyin.setVisibility(View.GONE);
                            div_yuyin.setVisibility(View.GONE);
                            tv_more.setVisibility(View.VISIBLE);
                            ll_tags.setVisibility(View.GONE);
                        } else {
                            List<PhotoInfoEntity> photos = userData.getPhotos();
                            if (photos != null && photos.size() != 0) {
                                ll_jiaoyou_photo.setVisibility(View.VISIBLE);
                                tv_photo_num.setText("共" + userData.getPhotos_num() + "张");
                                if (photoAttaches == null) {
                                    photoAttaches = new ArrayList<>();
                                }
                                if (photoInfos == null) {
                                    photoInfos = new ArrayList<>();
                                }
                                for (int i = 0; i < photos.size(); i++) {
                                    AttachesEntity temp = new AttachesEntity();
                                    PhotoInfoEntity photo = photos.get(i);
                                    photo.setMaskStatus(maskStatus);
                                    temp.setUrl(photo.getUrl());
                                    temp.setBig_url(photo.getBig_url());
                                    temp.setWidth(photo.getWidth());
                                    temp.setHeight(photo.getHeight());
                                    temp.setVideo_url(photo.getVideo_url());
                                    photoAttaches.add(temp);
                                }
                                photoInfos.addAll(photos);
                                try {
                                    if (userData.getPhotos_num() > photos.size()) {
                                        for (int i = 0; i < userData.getPhotos_num() - photos.size(); i++) {
                                            PhotoInfoEntity entity = new PhotoInfoEntity();
                                            entity.setMaskStatus(maskStatus);
                                            photoInfos.add(entity);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                if (photoAdapter == null) {
                                    photoAdapter = new HorizontalPhotoAdapter(mContext, photoInfos);
                                }
                                photoAdapter.notifyDataSetChanged();
                            } else {
                                ll_jiaoyou_photo.setVisibility(View.GONE);
                            }

                            // The declaration text and its header and dividers appear together,
                            // and only when the text is non-empty.
                            if (StringUtils.isEmpty(userData.getDeclaration())) {
                                tv_declaration.setVisibility(View.GONE);
                                rl_jiaoyou.setVisibility(View.GONE);
                                div_jiaoyou.setVisibility(View.GONE);
                                div_jiaoyou2.setVisibility(View.GONE);
                            } else {
                                tv_declaration.setVisibility(View.VISIBLE);
                                rl_jiaoyou.setVisibility(View.VISIBLE);
                                div_jiaoyou.setVisibility(View.VISIBLE);
                                div_jiaoyou2.setVisibility(View.VISIBLE);
                                tv_declaration.setText(userData.getDeclaration());
                            }

                            // Any non-empty audio URL shows the voice bar. Its width grows with
                            // the clip length through setAudioWidth.
                            AudioInfoEntity audioInfo = userData.getAudio();
                            if (StringUtils.isEmpty(audioInfo.getUrl())) {
                                ll_yuyintiao.setVisibility(View.GONE);
                                rl_yuyin.setVisibility(View.GONE);
                                div_yuyin.setVisibility(View.GONE);
                            } else {
                                ll_yuyintiao.setVisibility(View.VISIBLE);
                                rl_yuyin.setVisibility(View.VISIBLE);
                                div_yuyin.setVisibility(View.VISIBLE);
                                // Shows the duration followed by two apostrophes as the seconds
                                // mark.
                                tv_yuyin_time.setText(audioInfo.getAttach_time() + "''");
                                setAudioWidth(audioInfo.getAttach_time());
                            }

                            // Colours and backgrounds are assigned by position before the tags are
                            // handed to the label layout, cycling through the four-entry arrays.
                            if (userData.getTags() != null && userData.getTags().size() > 0) {
                                ll_tags.setVisibility(View.VISIBLE);
                                for (int i = 0; i < userData.getTags().size(); i++) {
                                    TagsData tagsEntity = userData.getTags().get(i);
                                    tagsEntity.setTextColor(LABEL_COLORS[i % LABEL_COLORS.length]);
                                    tagsEntity.setBackground(LABEL_DRAWABLES[i % LABEL_DRAWABLES.length]);
                                }
                                lbl_label.setLabels(userData.getTags(), false);
                            } else {
                                ll_tags.setVisibility(View.GONE);
                            }
                        }
                        // The basic info row (gender, age, constellation) is filled for every
                        // status, including 5.
                        MakeFriendsData.UserInfo userInfo = userData.getList();
                        if (userInfo != null) {
                            tv_gender.setText(userData.getList().getGender());
                            // When the server reports an age of zero years as this literal string,
                            // the age row and its divider are hidden instead of showing it.
                            if ("0岁".equals(userData.getList().getAge())) {
                                ll_age.setVisibility(View.GONE);
                                div_jiaoyou_age.setVisibility(View.GONE);
                            } else {
                                ll_age.setVisibility(View.VISIBLE);
                                div_jiaoyou_age.setVisibility(View.VISIBLE);
                                tv_age.setText(userData.getList().getAge());
                            }
                            tv_constellation.setText(userData.getList().getConstellation());


                            // 交友
                            if (tipsStatus == 5 || joinStatus == 2 || joinStatus == 0) {
                                tv_more.setVisibility(View.GONE);
                            }

                            //显示隐藏资料
                            if (userInfoStatus != null) {
                                // Only a server flag of 1 shows the constellation row. If the
                                // visibility object is null, the row keeps its previous state.
                                if (userInfoStatus.getConstellation() == 1) {
                                    rl_constellation.setVisibility(View.VISIBLE);
                                } else {
                                    rl_constellation.setVisibility(View.GONE);
                                }
                            }
                            // The extra personal fields appear only at full visibility (maskStatus
                            // 3), and showExtraInfo also hides the "more" prompt.
                            if (maskStatus == 3) {
                                showExtraInfo(userInfo);
                            }
                        }
                        // The constellation divider is dropped when no "more" prompt follows it,
                        // the auth list sits in the info container and that list has items.
                        if (tv_more.getVisibility() == View.GONE && isAuthShown && personLevelAdapter.getItemCount() > 0) {
                            lineConstellation.setVisibility(View.GONE);
                        }

                        // 交友
                        String distance = userData.getDistance();
                        if (!StringUtils.isEmpty(distance)) {
                            DistanceEvent distanceEvent = new DistanceEvent(0);
                            distanceEvent.type = 3;
                            distanceEvent.distance = distance;
                            MyApplication.getBus().post(distanceEvent);
                        }
                    }
                }
            }

            @Override
            public void onOtherRet(BaseEntity<MakeFriendsData> data, int ret) {

            }
        });
    }


    /**
     * 展示认证标签列表
     */
    public final void showAuthList(List<UserTagEntity.GroupsBean> groups, View vs_auth) {
        // Requires authRecyclerView to already point into vs_auth. The container is shown only if
        // the adapter reports items after setData, so a list that yields no items leaves it
        // hidden.
        authRecyclerView.setLayoutManager(layoutManager);
        authRecyclerView.setAdapter(personLevelAdapter);
        personLevelAdapter.setData(groups);
        if (personLevelAdapter.getItemCount() > 0) {
            vs_auth.setVisibility(View.VISIBLE);
        } else {
            vs_auth.setVisibility(View.GONE);
        }
    }


    /**
     * 加载拍朋友数据
     */
    public final void loadPaiFriends(int count) {
        // Requests the target's chosen friends, passing count as the third argument. It is reached
        // only through message 1 on the handler.
        final PaiFriendService apiService = ApiClient.getInstance().create(PaiFriendService.class);
        Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> call = apiService.getChooseFriends(
                uid, 1, count, 0);
        call.enqueue(new ApiCallback<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>>() {
            @Override
            public void onFail(Call<BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData>> call, Throwable e, int code) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onSuc(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> data) {
            }

            @Override
            public void onOtherRet(BaseEntity<PaiFriendChooseEntity.PaiFriendChooseData> data, int ret) {
            }
        });
    }



    /**
     * Derives maskStatus and tipsStatus from the loaded flags, and the first matching branch wins.
     * Example: logged in, non-VIP path, joinStatus 1, joinStatusMe 1, reviewStatusMe 1,
     * privacyStatus 1, isFriend 1 and a different uid fall through every test until the
     * privacy-1-and-friend branch, giving tipsStatus 0 and maskStatus 3. Branches that set only
     * one field leave the other at its previous value.
     */
    public final void updateTipsState() {
        if (!adminNeedVip) {
            if(UserSession.getInstance().isLogin()){
                // A target who has not joined blocks everything unless the viewer's own join
                // status is 2. In this branch maskStatus is not changed.
                if ((joinStatus == 2 || joinStatus == 0) && joinStatusMe != 2) {
                    tipsStatus = 5; //TA还没有交友应征登记
                } else if ((joinStatusMe == 0 || joinStatusMe == 2)) {
                    maskStatus = 2;
                    tipsStatus = 3; // 查看隐藏信息，需要先完善自己的资料哦!
                } else if (myUid != uid && (reviewStatusMe == 0 || reviewStatusMe == 2)) {
                    maskStatus = 1;
                } else if (myUid == uid) {
                    maskStatus = 3;
                    tipsStatus = 0; // 显示隐藏信息
                } else if (joinStatus == 2 || joinStatus == 0 || isFriend == 2) {
                    maskStatus = 1;
                    tipsStatus = 5; // TA还没有交友应征登记
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 2) {
                    maskStatus = 1;
                    tipsStatus = 1; // 该用户设置了隐私，无法查看
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 1 && isFriend == 0) {
                    tipsStatus = 2; // 该用户设置了仅好友查看，需要相互关注
                    maskStatus = 1;
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 0) {
                    tipsStatus = 0; // 显示隐藏信息
                    maskStatus = 3;
                } else if ((joinStatusMe == 1 || joinStatusMe == 2) && joinStatus == 1 && privacyStatus == 1 && isFriend == 1) {
                    tipsStatus = 0; // 显示隐藏信息
                    maskStatus = 3;
                } else if (joinStatusMe == 0 || joinStatusMe == 2) {
                    tipsStatus = 3; // 查看隐藏信息，需要先完善自己的资料哦!
                    maskStatus = 2;
                }
            } else { //未登录
                // For guests, any target except one with joinStatus 2 gets status 4.
                // reviewStatusMe is forced to -1 so onPhotoClicked skips its review dialogs for a
                // guest.
                if (joinStatus == 2) {
                    tipsStatus = 5; //TA还没有交友应征登记
                } else {
                    maskStatus = 1;
                    tipsStatus = 4; // 访客未登录
                    reviewStatusMe = -1;//置为未登录的状态
                }
            }
        }else{//开启vip权限判断
            // VIP path: after the join checks, meeting the VIP requirement or viewing one's own
            // profile gives full visibility. Everyone else gets maskStatus 1 and tipsStatus 6.
            if(UserSession.getInstance().isLogin()){
                if ((joinStatus == 2 || joinStatus == 0) && joinStatusMe != 2) {
                    tipsStatus = 5; //TA还没有交友应征登记
                } else if ((joinStatusMe == 0 || joinStatusMe == 2)) {
                    maskStatus = 2;
                    tipsStatus = 3; // 查看隐藏信息，需要先完善自己的资料哦!
                } else if (isMeetVip) {//是否会对方vip
                    maskStatus = 3;
                    tipsStatus = 0; // 显示隐藏信息
                } else if (myUid == uid) {//自已的不判断是否vip，直接显示
                    maskStatus = 3;
                    tipsStatus = 0; // 显示隐藏信息
                } else {
                    maskStatus = 1; // 需要开通vip
                    tipsStatus = 6;
                }
            }else{ //未登录
                if (joinStatus == 2) {
                    tipsStatus = 5; //TA还没有交友应征登记
                } else {
                    maskStatus = 1;
                    tipsStatus = 4; // 访客未登录
                }
            }

        }
    }

    /**
     * Delegates to the root ScrollView so the enclosing container knows whether this page can
     * still scroll in the given direction.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return svRoot.canScrollVertically(direction);
    }

    @Override
    public View getScrollableView() {
        return svRoot;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamiclist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initBaseView is called before the superclass's onActivityCreated, and that order is kept
        // here.
        initBaseView();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * One handler serves the three clickable views bound by ButterKnife, and the switch dispatches
     * on the clicked view's ID.
     */
    @OnClick({R.id.tv_more, R.id.rl_photo, R.id.ll_yuyintiao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yuyintiao:
                // A tap while a clip is playing is ignored, so playback is not restarted or
                // doubled.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    LogUtils.d("正在播放");
                    return;
                }
                playAudio();
                break;
            case R.id.rl_photo:
                // Opens the photo page with the strip's list (placeholders included) and the
                // current mask, tips and review statuses as extras.
                Intent intent = new Intent(mContext, MakeFriendPhotoActivity.class);
                intent.putExtra("PHOTO_DETAIL", photoInfos);
                intent.putExtra("MASK_STATUS", maskStatus);
                intent.putExtra("TIPS_STATUS", tipsStatus);
                intent.putExtra("review_status_me", reviewStatusMe);
                startActivity(intent);
                break;
            case R.id.tv_more:
                try {
                    // Passing -1 always takes the non-first-photo path of onPhotoClicked, so
                    // "more" shows the same dialogs as tapping a later photo. Any exception thrown
                    // inside is swallowed.
                    onPhotoClicked(-1);
                }catch (Exception e){
                }
                break;

        }
    }


    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onRefreshView() {

    }

    /**
     * The uid argument is read here, before onLoadData, and registration on the bus is paired with
     * the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getBus().register(this);
        // Captured once here, and refreshed only by the LoginEvent handler.
        myUid = UserSession.getInstance().getUid();
        if (getArguments() != null) {
            uid = getArguments().getInt("uid");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the onPause cleanup in case the fragment is destroyed with playback still
        // active, then unregisters from the bus.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
            btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * After a login, the viewer's uid and statuses change, so myUid is refreshed and photoAttaches
     * is cleared before a reload, which would otherwise append duplicates.
     */
    public void onEvent(LoginEvent loginEvent) {
        myUid = UserSession.getInstance().getUid();
        if (photoAttaches != null) {
            photoAttaches.clear();
        }
        loadUserInfo();
    }


    @Override
    public void onSkinChanged(Module module) {

    }



    @Override
    public void onPause() {
        super.onPause();
        // Stopping and nulling both the animation and the player makes the next voice tap start
        // from idle and resets the button icon.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
            btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * A no-op scroll listener attached to the basics ListView.
     */
    public class EmptyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
        }

    }

    /**
     * Each row is hidden if its value is empty or the visibility object marks that field 0; the
     * height row checks only emptiness. Any exception in here is swallowed, which leaves the rows
     * already set as they are.
     */
    public final void showExtraInfo(MakeFriendsData.UserInfo data) {
        tv_more.setVisibility(View.GONE);
        try {
            // A ViewStub can be inflated only once, so a later reload reuses the inflated view.
            if (vs_info.getParent() != null) {
                // A ViewStub removes itself from its parent once inflated, so a non-null parent
                // means this is the first call.
                infoView = vs_info.inflate();
            }
            View view = infoView;
            RelativeLayout rl_stature = view.findViewById(R.id.rl_stature);
            TextView tv_stature = view.findViewById(R.id.tv_stature);
            if (StringUtils.isEmpty(data.getHeight())) {
                rl_stature.setVisibility(View.GONE);
            } else {
                rl_stature.setVisibility(View.VISIBLE);
                tv_stature.setText(data.getHeight());
            }

            RelativeLayout rl_weight = view.findViewById(R.id.rl_weight);
            TextView tv_weight = view.findViewById(R.id.tv_weight);
            // && binds tighter than ||: the row hides when the value is empty, or when the
            // visibility object exists and its flag is 0. A null visibility object therefore never
            // hides a non-empty value.
            if (StringUtils.isEmpty(data.getWeight())
                    || userInfoStatus != null
                    && userInfoStatus.getWeight() == 0) {
                rl_weight.setVisibility(View.GONE);
            } else {
                rl_weight.setVisibility(View.VISIBLE);
                tv_weight.setText(data.getWeight());
            }

            RelativeLayout rl_education = view.findViewById(R.id.rl_education);
            TextView tv_education = view.findViewById(R.id.tv_education);
            if (StringUtils.isEmpty(data.getEducation())
                    || userInfoStatus != null
                    && userInfoStatus.getEducation() == 0) {
                rl_education.setVisibility(View.GONE);
            } else {
                rl_education.setVisibility(View.VISIBLE);
                tv_education.setText(data.getEducation());
            }

            RelativeLayout rl_profession = view.findViewById(R.id.rl_profession);
            TextView tv_profession = view.findViewById(R.id.tv_profession);
            if (StringUtils.isEmpty(data.getJob())
                    || userInfoStatus != null
                    && userInfoStatus.getJob() == 0) {
                rl_profession.setVisibility(View.GONE);
            } else {
                rl_profession.setVisibility(View.VISIBLE);
                tv_profession.setText(data.getJob());
            }

            RelativeLayout rl_income = view.findViewById(R.id.rl_income);
            TextView tv_income = view.findViewById(R.id.tv_income);
            if (StringUtils.isEmpty(data.getIncome())
                    || userInfoStatus != null
                    && userInfoStatus.getIncome() == 0) {
                rl_income.setVisibility(View.GONE);
            } else {
                rl_income.setVisibility(View.VISIBLE);
                tv_income.setText(data.getIncome());
            }

            RelativeLayout rl_addr = view.findViewById(R.id.rl_addr);
            TextView tv_addr = view.findViewById(R.id.tv_addr);
            if (StringUtils.isEmpty(data.getHouse())
                    || userInfoStatus != null
                    && userInfoStatus.getHouse() == 0) {
                rl_addr.setVisibility(View.GONE);
            } else {
                rl_addr.setVisibility(View.VISIBLE);
                tv_addr.setText(data.getHouse());
            }

            RelativeLayout rl_car = view.findViewById(R.id.rl_car);
            TextView tv_car = view.findViewById(R.id.tv_car);
            if (StringUtils.isEmpty(data.getCar())
                    || userInfoStatus != null
                    && userInfoStatus.getCar() == 0) {
                rl_car.setVisibility(View.GONE);
            } else {
                rl_car.setVisibility(View.VISIBLE);
                tv_car.setText(data.getCar());
            }

            RelativeLayout rl_feeling = view.findViewById(R.id.rl_feeling);
            TextView tv_feeling = view.findViewById(R.id.tv_feeling);
            if (StringUtils.isEmpty(data.getMarital_status())
                    || userInfoStatus != null
                    && userInfoStatus.getMarital_status() == 0) {
                rl_feeling.setVisibility(View.GONE);
            } else {
                rl_feeling.setVisibility(View.VISIBLE);
                tv_feeling.setText(data.getMarital_status());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadData() {
        //进入界面, 设置加载状态
        LoadingView loadingView = this.mLoadingView;
        // Puts the page in its loading state before the requests start; loadUserInfo later
        // dismisses it or switches it to failed.
        if (loadingView != null) {
            loadingView.showLoading(false);
        }
        initViews();
    }


    public void onEvent(ProfileSavedEvent event) {
        // Same reload as after login: photoAttaches is cleared so the re-fetched photos are not
        // appended to the old ones.
        if (photoAttaches != null) {
            photoAttaches.clear();
        }
        loadUserInfo();
    }

    /**
     * 播放音频
     */
    private void playAudio() {
        // The animation runs on the button's background and is stopped by the completion listener,
        // onPause or onDestroy.
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        animationDrawable = (AnimationDrawable) btn_play_anim.getBackground();
        animationDrawable.start();
        // Any earlier player is released before a new one is created.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置媒体流类型
            mediaPlayer.setDataSource(mContext, Uri.parse(userData.getAudio().getUrl()));
            // prepareAsync returns at once; playback starts only when the prepared listener fires.
            mediaPlayer.prepareAsync();// prepare自动播放
        } catch (IOException e) {
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // If onPause or onDestroy has already released and nulled the player, nothing starts.
            public void onPrepared(MediaPlayer player) {
                if(mediaPlayer != null){
                    mediaPlayer.start();
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                if (btn_play_anim != null) {
                    btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
                }
            }
        });
    }

    /**
     * 控制音频条的宽度
     *
     * @param width 时长
     */
    private void setAudioWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_yuyintiao
                .getLayoutParams();
        int w;
        // Each second adds 2dp to a 78dp base, capped at 60 seconds. A 10-second clip gets 78 +
        // 2·9 = 96dp; 60 seconds or more gets 78 + 120 = 198dp.
        if (width < 60) {
            w = ScreenUtils.dp2px(mContext, 78) + ScreenUtils.dp2px(mContext, 2) * (width - 1);
        } else {
            w = ScreenUtils.dp2px(mContext, 78) + ScreenUtils.dp2px(mContext, 2) * 60;
        }
        layoutParams.width = w;
        ll_yuyintiao.setLayoutParams(layoutParams);
    }

    /**
     * Needs photoAdapter from initViews. Taps in the strip go through the same permission logic as
     * the "more" prompt.
     */
    private void bindPhotoClick() {
        photoAdapter.setOnItemClickListener(new HorizontalPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onPhotoClicked(position);
            }
        });
    }

    /**
     * Re-runs updateTipsState first, so a tap uses the current state; that needs a prior
     * successful load for the Boolean flags.
     */
    private void onPhotoClicked(int position) {
        updateTipsState();
        // The first photo always opens. At any mask level other than 3 the viewer gets only that
        // photo; at full visibility it gets all real photos.
        if (position == 0) {
            ArrayList<AttachesEntity> list = new ArrayList<>();
            if (maskStatus != 3) {
                list.add(photoAttaches.get(0));
            } else {
                list.addAll(photoAttaches);
            }
            Intent intent = new Intent(mContext, PhotoSeeAndSaveActivity.class);
            intent.putExtra("photo_list", list);
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        } else {
            // Masked taps by a logged-in viewer first check the viewer's own review status:
            // rejected (2) offers profile editing and pending (0) shows a wait notice, and either
            // one returns before the tipsStatus switch.
            if (maskStatus == 1 && reviewStatusMe != -1) {
                if (reviewStatusMe == 2) {
                    confirmDialog.showInfo("对不起，您的资料未通过审核。更新资料并且通过，才能查看隐藏信息哦！", "去更新", "取消");
                    confirmDialog.getNegativeButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                    confirmDialog.getPositiveButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    // When the enterprise setting is 1, a toast replaces the
                                    // profile editor. Here the editor gets type 2, unlike the case
                                    // 3 path below.
                                    if (BaseSettingUtils.getInstance().getIsEnterprise() == 1) {
                                        Toast.makeText(mContext, mContext
                                                .getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                                        intent.putExtra("type", 2);
                                        startActivity(intent);
                                    }
                                }
                            });
                    return;

                } else if (reviewStatusMe == 0) {
                    tipsDialog.setInfo("资料审核中，请耐心等待", "确定");
                    tipsDialog.show();
                    tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
                    return;
                }
            }
            // Each case re-sets the shared dialogs' button listeners. setOnClickListener replaces
            // the listener left by an earlier tap.
            switch (tipsStatus) {
                // Full visibility opens the viewer with every real photo at the tapped position.
                // The position is -1 when this is reached from the "more" prompt.
                case 0:
                    Intent intent = new Intent(mContext, PhotoSeeAndSaveActivity.class);
                    intent.putExtra("photo_list", photoAttaches);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                    break;
                case 1:
                    tipsDialog.setInfo("对不起，该用户设置了隐私", "知道了");
                    tipsDialog.show();
                    tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
                    break;
                case 2:
                    tipsDialog.setInfo("对不起，该用户设置了仅好友查看，需要相互关注哦", "知道了");
                    tipsDialog.show();
                    tipsDialog.setOnConfirmClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            tipsDialog.dismiss();
                        }
                    });
                    break;
                // The viewer must complete their own profile first; the positive button opens the
                // editor unless the enterprise setting is 1.
                case 3:
                    confirmDialog.showInfo("查看隐藏信息，需要先完善自己的资料哦！", "去完善", "取消");
                    confirmDialog.getNegativeButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                    confirmDialog.getPositiveButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    if (BaseSettingUtils.getInstance().getIsEnterprise() == 1) {
                                        Toast.makeText(mContext, mContext
                                                .getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                                    } else {
                                        Intent intent = new Intent(mContext, EditPersonInfoActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });

                    break;
                // Guest: the positive button goes to the login screen. A successful login later
                // triggers the LoginEvent reload.
                case 4:
                    confirmDialog.showInfo("想看隐藏信息，也先登录下嘛~", "立即登录", "取消");
                    confirmDialog.getNegativeButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                    confirmDialog.getPositiveButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Intent intent = new Intent(mContext, LoginActivity.class); //直接到登陆页面
                                    startActivity(intent);
                                }
                            });
                    break;
                // A VIP is required: the positive button opens the payment screen.
                case 6: //需要开通vip
                    confirmDialog.showInfo("查看隐藏信息，需要开通特权会员服务哦！", "去开通", "取消");
                    confirmDialog.getNegativeButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                    confirmDialog.getPositiveButton()
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Intent intent = new Intent(mContext, PayMakeFriendsActivity.class); //直接到付费页面
                                    startActivity(intent);
                                }
                            });
                    break;
                // Status 5 and the initial -1 reach here, and a tap then does nothing.
                default:
                    break;
            }
        }

    }
}
