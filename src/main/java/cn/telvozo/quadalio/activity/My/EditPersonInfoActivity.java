/*
 * Drives the dating-profile edit screen: it fetches the profile from UserService, shows each field
 * in a row and keeps changes in editInfo, while originalEditInfo holds the snapshot taken right
 * after loading. Pickers and child screens report back through BasicInfoSaveEvent on the
 * application bus, and onEvent writes each result to its row and to editInfo. Saving runs
 * validateAndSave, then an optional avatar upload answered by FileUploadEvent, then
 * uploadPendingPhotos, which starts UpLoadService and polls checkPhotoUpload through the handler
 * until every photo has a key, and then submitEditInfo. photoEntities is shared with PhotosAdapter
 * and normally holds an "ADD" placeholder at index 0.
 */
package cn.telvozo.quadalio.activity.My;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import userevent.BirthdayChangedEvent;
import userevent.GenderChangedEvent;
import events.ProfileSavedEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.wallet.AddressProvinceActivity;
import cn.telvozo.quadalio.activity.Pai.PaiPublishActivity;
import cn.telvozo.quadalio.activity.adapter.PhotosAdapter;
import cn.telvozo.quadalio.activity.adapter.TagsAdapter;
import cn.telvozo.quadalio.activity.helper.MyItemTouchCallback;
import cn.telvozo.quadalio.activity.helper.OnRecyclerItemClickListener;
import cn.telvozo.quadalio.entity.my.BasicInfoEntity;
import cn.telvozo.quadalio.UrlBuilder;
import cn.telvozo.quadalio.js.system.SystemCookieUtil;
import cn.telvozo.quadalio.service.UpLoadService;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.util.KeyboardVisibilityWatcher;
import cn.telvozo.quadalio.wedgit.AutoLineFeedLayoutManager;
import cn.telvozo.quadalio.wedgit.dialog.MakeFriendDialog;
import cn.telvozo.quadalio.wedgit.dialog.ProgressHelper;
import cn.telvozo.quadalio.wedgit.NumberPickerDialog;
import cn.telvozo.quadalio.wedgit.OptionPickerDialog;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.photo.CameraConfig;
import com.cyrofen.base.business.photo.OnResultCallbackListener;
import com.cyrofen.base.business.photo.PictureSelector;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.cmd.UpdateUserInfoEvent;
import com.cyrofen.base.entity.common.FileResponse;
import com.cyrofen.base.entity.event.pai.PaiFriendRefreshEvent;
import com.cyrofen.base.entity.event.pai.RewardSuccessEvent;
import com.cyrofen.base.entity.my.AudioInfoEntity;
import com.cyrofen.base.entity.my.EditInfoEntity;
import com.cyrofen.base.entity.my.MakeFriendsData;
import com.cyrofen.base.entity.my.PhotoBackData;
import com.cyrofen.base.entity.my.PhotoBackEntity;
import com.cyrofen.base.entity.my.PhotoInfoEntity;
import com.cyrofen.base.entity.my.ResultUploadAvatarEntity;
import com.cyrofen.base.entity.my.TagsData;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.util.BindPhoneUtils;
import com.cyrofen.base.util.FaceAuthLimitUtil;
import com.cyrofen.base.util.FileUtils;
import com.cyrofen.base.util.AvatarImageLoader;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.util.CameraUtils;
import com.cyrofen.base.util.ApiRequest;
import com.cyrofen.base.wedgit.dialog.DateSelectDialog;
import com.cyrofen.skinlibrary.helper.ConfigHelper;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ThreadUtils;
import com.wangjing.utilslibrary.video.VideoUtils;
import com.wangjing.utilslibrary.UrlUtils;
import com.wangjing.utilslibrary.ViewUtils;

import helper.ImageTypeChecker;
import helper.ImageUrlUtils;
import helper.NumberParser;

import event.BasicInfoSaveEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import retrofit2.Call;

import app.dialog.DialogFactory;
import app.dialog.CommonDialog;

import callback.ApiCallback;
import callback.FileCallback;
import account.UserSession;
import network.Api;
import date.DateUtils;
import prefs.PreferenceManager;
import constants.Constants;
import storage.StoragePaths;
import debuglog.DebugLog;
import database.ReadHistoryDb;
import cache.ObjectStore;
import compress.ImageCompressor;
import event.AvatarUpdatedEvent;
import upload.FileUploadEvent;

/**
 * The screen implements DragFinishListener so that, after the photo strip is reordered by
 * dragging, onFinishDrag stores the current photoEntities order. It registers on the application
 * bus in init and unregisters in onDestroy, and the onEvent methods below receive what is posted
 * there.
 */
public class EditPersonInfoActivity extends BaseActivity implements MyItemTouchCallback.DragFinishListener  {
    /**
     * Sentinel url of the placeholder tile that opens the picker. Code compares getUrl() against
     * it to skip that tile when counting photos, when building editInfo's photo list and when
     * collecting files to upload.
     */
    public static final String CONST_ADD = "ADD";// 添加交友物料
    public static final int REQUEST_CODE_OPEN_CAMERA = 1401;// 开启相机的code
    @BindView(R.id.tv_preview_ablum)
    TextView tvPreview;//完整相册查看
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_commit)
    TextView tv_commit;
    @BindView(R.id.tv_commit1)
    TextView tv_commit1;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.rl_gender)
    RelativeLayout rl_gender;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.rl_declaration)
    RelativeLayout rl_declaration;//个性签名
    @BindView(R.id.rl_settlements)
    RelativeLayout rl_settlements;
    public boolean pendingSave = false;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    @BindView(R.id.tv_settlements)
    TextView tv_settlements;
    @BindView(R.id.tv_description_content)
    TextView tv_description_content;
    @BindView(R.id.ll_set_header)
    LinearLayout ll_set_header;
    private int selectMode = 1;
    /**
     * Mirrors the sync-avatar checkbox: 1 while iv_sync_select is visible, 0 while it is hidden.
     * The click handler and reloadEditInfo copy it into editInfo, and validateAndSave reads it
     * from there to decide whether a dating photo also becomes the account avatar.
     */
    private int syncAvatarState;        //0表示不同步，1表示同步
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.rl_stature)
    RelativeLayout rl_stature;
    @BindView(R.id.tv_stature)
    TextView tv_stature;
    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.rl_profession)
    RelativeLayout rl_profession;
    @BindView(R.id.tv_profession)
    TextView tv_profession;
    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.rl_addr)
    RelativeLayout rl_addr;
    @BindView(R.id.tv_addr)
    TextView tv_addr;
    @BindView(R.id.rl_car)
    RelativeLayout rl_car;
    @BindView(R.id.tv_car)
    TextView tv_car;
    @BindView(R.id.rl_feeling)
    RelativeLayout rl_feeling;
    @BindView(R.id.tv_feeling)
    TextView tv_feeling;
    @BindView(R.id.rl_hope)
    RelativeLayout rl_hope;
    @BindView(R.id.tv_hope)
    TextView tv_hope;
    @BindView(R.id.fl_sync_avatar)
    FrameLayout fl_sync_avatar;
    @BindView(R.id.iv_sync_select)
    ImageView iv_sync_select;
    @BindView(R.id.iv_sync_unselect)
    ImageView iv_sync_unselect;
    @BindView(R.id.iv_dec_status)
    ImageView iv_dec_status;
    @BindView(R.id.iv_video_status)
    ImageView iv_video_status;
    @BindView(R.id.lab_tags)
    RecyclerView lab_tags;
    @BindView(R.id.rl_friends_age)
    RelativeLayout rl_friends_age;
    @BindView(R.id.rl_friends_height)
    RelativeLayout rl_friends_height;
    @BindView(R.id.rl_income_friends)
    RelativeLayout rl_income_friends;
    @BindView(R.id.rl_photo_tips)
    FrameLayout rl_photo_tips;
    @BindView(R.id.rl_root)
    RelativeLayout rootView;
    @BindView(R.id.sv_con)
    ScrollView scrollView;
    @BindView(R.id.tv_audio)
    TextView tv_audio;
    @BindView(R.id.tv_check_text)
    TextView tv_check_text;
    @BindView(R.id.tv_fage)
    TextView tv_fage;
    @BindView(R.id.tv_fheight)
    TextView tv_fheight;
    @BindView(R.id.tv_fincome)
    TextView tv_fincome;
    @BindView(R.id.tv_label)
    TextView tv_label;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_value_profile_percent)
    TextView tv_value_profile_percent;
    @BindView(R.id.view_percent)
    View view_percent;
    private PhotosAdapter photosAdapter;
    private ApiRequest<PhotoBackEntity> photoBackRequester;
    private ApiRequest<ResultUploadAvatarEntity> avatarUploader;
    @BindView(R.id.tv_bakinfo)
    EditText tv_bakinfo;
    private ProgressHelper progressHelper;
    private String[] statureOptions;//身高
    private String[] weightOptions;//体重
    private String[] educationOptions;//学历
    private String[] professionOptions;//职业
    private String[] incomeOptions;//收入,
    private String[] houseOptions;//房子
    private String[] carOptions;//车子
    private String[] feelingOptions;//情感
    /**
     * Where the screen was opened from. It comes from a VIEW link's "entertype" query value, which
     * is 2 when the value is empty or absent, or from the int extra "type", which is 0 when
     * absent. After a successful save only the values 1, 2 and 3 close the screen automatically.
     */
    private int enterType;
    /**
     * Backing list of photosAdapter, so any change here needs an adapter notify. Entries picked on
     * this device have type 0 and a local path, entries from the server get type 1, and the "ADD"
     * placeholder is usually at index 0.
     */
    private List<PhotoInfoEntity> photoEntities;
    /**
     * Choices offered when picking a dating avatar. loadUserInfo fills it with server photos whose
     * status is neither 0 nor 2, that have no video url and that are not local videos.
     */
    private List<PhotoInfoEntity> auditedPhotos = new ArrayList<>();//保存通过审核的照片
    /**
     * editInfo is the working copy sent to the server; originalEditInfo is the snapshot made by
     * copyEditInfoToBackup. hasEditChanges and submitEditInfo decide what changed by comparing the
     * two, so writing a value into originalEditInfo hides that change from both.
     */
    private EditInfoEntity editInfo, originalEditInfo;
    /**
     * Ids of deleted server photos, each followed by a comma, so two deletions give "12,15,".
     * onEvent passes the whole string to editInfo.setPhoto_del_ids after each deletion.
     */
    private StringBuilder deletedPhotoIds;
    /**
     * File descriptions handed to the publish screen; submitEditInfo clears and rebuilds it from
     * the server's photo list after each successful save.
     */
    private List<FileEntity> uploadFiles;
    private ProgressDialog progressDialog;
    private UserDataEntity userData;
    private NumberPickerDialog numberPicker;
    private OptionPickerDialog optionPicker;
    private List<PhotoInfoEntity> photoInfoList;
    private List<String> nicknameRecommend;//服务器返回的昵称列表
    private MakeFriendsData.UserInfoStatus userInfoStatus;//单独一项内容是否显示
    private TagsAdapter tagsAdapter;
    private MakeFriendsData makeFriendsData;//用来存储服务器返回的数据
    /**
     * Option lists by name, filled from the server's list_options in loadUserInfo. The keys read
     * are "gender", "education", "job", "income", "house", "car", "marital_status", "want_gender",
     * "want_age", "want_height" and "want_income". Until the profile loads the map is empty, so
     * the picker rows do nothing when tapped.
     */
    private Map<String, List<MakeFriendsData.OptionsEntity>> optionsByKey = new HashMap<>();//用来存放一些数据类型选项
    /**
     * Tags take colour and background from these two parallel arrays by index modulo 4, so the
     * fifth tag (index 4) reuses the first pair. Both arrays must keep the same length.
     */
    public static final int[] labelColors = new int[]{R.color.color_ffa9a9, R.color.color_15bfff, R.color.color_50d165, R.color.color_ff961b};//标签文字颜色值
    public static final int[] labelBackgrounds = new int[]{R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff, R.drawable.label_selected_50d165, R.drawable.label_selected_ff961b};
    private String localVideoPath = null;//保存视频路径
    private boolean isAlbumSelecting = false;//是否打开相册
    private String coverVideoPath;//保存视频文件封面
    private PhotoBackData photoBackData;
    /**
     * Comes from the link's "refresh" query value (true when absent) or the boolean extra
     * "refresh" (false when absent). After a save it posts one PaiFriendRefreshEvent and is then
     * cleared, so a repeat save does not post again.
     */
    private boolean isNeedToRefreshPaiFrend;//是否需要刷新派 页面
    /**
     * Upper bound for photos and videos in the strip. loadUserInfo sets 24 when is_meet_vip is 1
     * and 12 otherwise, and the picker is limited to this value minus the photos already present.
     */
    private int maxPhotoCount = 24;//可添加照片视频张数
    /**
     * Handles messages on the looper of the thread that creates the activity, and is also handed
     * to PhotosAdapter. What 1 re-checks uploads, 3 swaps in a compressed video and 4 refreshes
     * after photos are added; 2 and any other value are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // checkPhotoUpload posts message 1 again after 300 ms while uploads are
                    // unfinished, so this case forms the polling loop. onDestroy and the
                    // upload-failure event remove pending copies to end it.
                    checkPhotoUpload();//检查编辑信息是否上传成功
                    break;
                case 2:
                    break;
                case 3:
                    // Finds the first local entry (type 0, not the placeholder) whose file name,
                    // after the replace below, equals the compressed file's name. That entry is
                    // pointed at the compressed file and takes its width and height; only it is
                    // redrawn, and with no match nothing changes.
                    String localVideoPath = msg.getData().getString("COMPRESS_VIDEO_PATH");
                    String localVideoName = msg.getData().getString("COMPRESS_VIDEO_NAME");
                    int index = -1;
                    for (int i = 0; i < photoEntities.size(); i++) {
                        PhotoInfoEntity photoEntity = photoEntities.get(i);
                        String url = photoEntity.getUrl();
                        String beforeVideoPath = photoEntity.getLoaclUrl();
                        if (photoEntity.getType() == 0) {//首先校验视频
                            if (!CONST_ADD.equals(url)) {
                                String videoSrc = beforeVideoPath.substring(beforeVideoPath.lastIndexOf("/") + 1);
                                if (videoSrc.replace("", videoFileSuffix).equals(localVideoName)) {
                                    photoEntity.setLoaclUrl(localVideoPath);
                                    Pair<Integer, Integer> size = VideoUtils.getSize(localVideoPath);
                                    photoEntity.setWidth(size.first);
                                    photoEntity.setHeight(size.second);
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    if (index != -1) {
                        photosAdapter.notifyItemChanged(index);
                    }
                    break;
                case 4:// 添加或编辑照片给个刷新
                    // When index 0 holds the placeholder, 25 entries means 24 real items, so
                    // dropping index 0 removes the add tile rather than a photo and the strip
                    // stops offering more.
                    if (photoEntities.size() > 24) {
                        photoEntities.remove(0);
                    }
                    // Without a separate dating profile (open_meet_app 0) the header-setting row
                    // is shown once photos have been added.
                    if (makeFriendsData.getOpen_meet_app() == 0) {
                        ll_set_header.setVisibility(View.VISIBLE);
                    }
                    photosAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    private String videoFileSuffix;//文件后缀名

    /**
     * Called through the bus after a successful reward; it raises the limit to the larger value
     * straight away without reloading the profile.
     */
    public void onEvent(RewardSuccessEvent rewardSuccessEvent) {
        /**
         * 打赏成功后执行事件
         * */
        maxPhotoCount = 24;//设置交友照片最大数量
    }

    /**
     * 执行刷新操作
     **/
    private void refreshStatusVisibility() {
        if (userInfoStatus != null) {
            /**
             * 星座控制显示隐藏
             * */
            if (userInfoStatus.getConstellation() == 1) {
                tv_constellation.setVisibility(View.VISIBLE);
            } else {
                tv_constellation.setVisibility(View.GONE);
            }
            /**
             * 体重控制显示隐藏
             * */
            if (userInfoStatus.getWeight() == 1) {
                rl_weight.setVisibility(View.VISIBLE);
            } else {
                rl_weight.setVisibility(View.GONE);
            }
            /**
             * 学历控制显示隐藏
             * */
            if (userInfoStatus.getEducation() == 1) {
                rl_education.setVisibility(View.VISIBLE);
            } else {
                rl_education.setVisibility(View.GONE);
            }
            /**
             * 职业控制显示隐藏
             * */
            if (userInfoStatus.getJob() == 1) {
                rl_profession.setVisibility(View.VISIBLE);
            } else {
                rl_profession.setVisibility(View.GONE);
            }
            /**
             * 收入控制显示隐藏
             * */
            if (userInfoStatus.getIncome() == 1) {
                rl_income.setVisibility(View.VISIBLE);
            } else {
                rl_income.setVisibility(View.GONE);
            }
            /**
             * 住房状况显示隐藏
             * */
            if (userInfoStatus.getHouse() == 1) {
                rl_addr.setVisibility(View.VISIBLE);
            } else {
                rl_addr.setVisibility(View.GONE);
            }
            /**
             * 车子显示隐藏
             * */
            if (userInfoStatus.getCar() == 1) {
                rl_car.setVisibility(View.VISIBLE);
            } else {
                rl_car.setVisibility(View.GONE);
            }
            /**
             * 恋爱显示隐藏
             * */
            if (userInfoStatus.getMarital_status() == 1) {
                rl_feeling.setVisibility(View.VISIBLE);
            } else {
                rl_feeling.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs the views bound by ButterKnife, so init calls it right after bind. It reads the launch
     * intent, creates the working objects and seeds photoEntities with one "ADD" placeholder so
     * the strip shows an add tile before the profile arrives.
     */
    private void initView() {
        Resources res = mContext.getResources();
        statureOptions = res.getStringArray(R.array.stature);
        weightOptions = res.getStringArray(R.array.weight);
        educationOptions = res.getStringArray(R.array.education);
        professionOptions = res.getStringArray(R.array.profession);
        incomeOptions = res.getStringArray(R.array.income);
        houseOptions = res.getStringArray(R.array.house);
        carOptions = res.getStringArray(R.array.car);
        feelingOptions = res.getStringArray(R.array.feeling);
        Intent intent = getIntent();
        if (intent != null) {
            //判断是不是浏览器进入
            try {
                // A VIEW intent carries its settings as URI query parameters and any other intent
                // as extras. The two paths default "refresh" differently: true for links, false
                // for extras.
                if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        String type = uri.getQueryParameter("entertype");
                        isNeedToRefreshPaiFrend = uri.getBooleanQueryParameter("refresh", true);
                        if (!TextUtils.isEmpty(type)) {
                            // A non-numeric entertype makes parseInt throw; the empty outer catch
                            // then leaves enterType at 0, while the refresh flag read just before
                            // keeps its value.
                            enterType = Integer.parseInt(type);
                        } else {
                            enterType = 2;
                        }
                    }
                } else {
                    int enterTypeTemp;
                    try {
                        enterTypeTemp = intent.getIntExtra("type", 0);
                    } catch (Exception e) {
                        enterTypeTemp = 0;
                    }
                    enterType = enterTypeTemp;
                    boolean isNeedToRefreshPaiFrendTemp;
                    try {
                        isNeedToRefreshPaiFrendTemp = intent.getBooleanExtra("refresh", false);
                    } catch (Exception e) {
                        isNeedToRefreshPaiFrendTemp = false;
                    }
                    isNeedToRefreshPaiFrend = isNeedToRefreshPaiFrendTemp;
                }
            } catch (Exception e) {
            }
        }
        DebugLog.log("enterType-->" + enterType + "  isNeedToRefreshPaiFrend-->" + isNeedToRefreshPaiFrend);
        deletedPhotoIds = new StringBuilder();
        progressHelper = new ProgressHelper(this);
        editInfo = new EditInfoEntity();
        originalEditInfo = new EditInfoEntity();
        photoEntities = new ArrayList<>();
        final PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
        photoInfoEntity.setUrl("ADD");
        photoEntities.add(0, photoInfoEntity);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The adapter receives the screen width in pixels, the shared photoEntities list and the
        // handler; the strip scrolls horizontally.
        photosAdapter = new PhotosAdapter(R.layout.item_photos, screenWidth, photoEntities, handler);
        rv_content.setAdapter(photosAdapter);
        rv_content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoBackRequester = new ApiRequest<>(0);
        avatarUploader = new ApiRequest<>(0);
        uploadFiles = new ArrayList<>();
        setUniversalTitle(tvTitle);
        // Rounded 6 dp background for the completeness tip; its width is also what
        // animateProfilePercent scales the progress bar against.
        ViewUtils.setCornerBackground(rl_photo_tips, Color.parseColor("#FFF8E1"), ScreenUtils.dp2px(mContext, 6.0F));
        tagsAdapter = new TagsAdapter(mContext);
        lab_tags.setAdapter(tagsAdapter);
        lab_tags.setLayoutManager(new AutoLineFeedLayoutManager());
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * Runs on first show for a logged-in user and again from onResume after a login. It reloads
     * the birthday from the session, which also sets userData needed by loadUserInfo, resets
     * avatar sync to off in both the UI and editInfo, re-enables save and fetches the profile. The
     * server's sync_avatar may then switch sync back on.
     */
    private void reloadEditInfo() {
        refreshBirthdayDisplay();
        /*默认不同步*/
        syncAvatarState = 0;
        iv_sync_select.setVisibility(View.GONE);
        tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
        editInfo.setSync_avatar(syncAvatarState);
        ll_save.setClickable(true);
        loadUserInfo();
    }

    /**
     * ButterKnife binds this method to the listed view ids and the switch dispatches on the
     * clicked view. Each picker is opened with the same number that onEvent(BasicInfoSaveEvent)
     * uses for that field's case, for example 3 for education and 17 for gender, so a new picker
     * row needs a matching case there.
     */
    @OnClick({2131366533, 2131364862, 2131363890, 2131365111, 2131365163, 2131364920, 2131365036, 2131364969,
            2131364835, 2131364875, 2131364928, 2131364965, 2131366305, 2131364910, 2131362821, 2131365955, 2131364207,
            2131364929, 2131363070, 2131364949, 2131365006, 2131364970, 2131364948, 2131364947, 2131365084, 2131364856})
    public void onClick(View view) {
        Intent intent;
        List<PhotoInfoEntity> data;
        switch (view.getId()) {
            case R.id.tv_preview_ablum:
                data = photosAdapter.getData();
                if (data == null || data.size() == 0) {
                    Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    intent = new Intent(mContext, DatingalbumActivity.class);
                    intent.putExtra("data", (Serializable) data);
                    intent.putExtra("canDrag", true);
                    intent.putExtra("canSelect", false);
                    intent.putExtra("isAllVisible", true);
                    intent.putExtra("", true);
                    startActivity(intent);
                }
                break;
            case R.id.fl_sync_avatar://同步头像
            case R.id.tv_check_text: //同步头像
                // The visibility of iv_sync_select is the checkbox state, so each tap flips it and
                // writes 1 or 0 to editInfo.
                if (iv_sync_select.getVisibility() == View.GONE) {
                    iv_sync_select.setVisibility(View.VISIBLE);
                    syncAvatarState = 1;
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                } else {
                    syncAvatarState = 0;
                    iv_sync_select.setVisibility(View.GONE);
                    tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                }
                editInfo.setSync_avatar(syncAvatarState);
                break;
            case R.id.rl_finish: //放弃编辑
                confirmDiscardEdit();
                break;
            case R.id.rl_gender: //性别
                showOptionPicker(optionsByKey.get("gender"), 17);
                break;
            case R.id.img_head:// 个人头像
                // Without a separate dating profile the avatar is the account avatar, so the tap
                // opens PersonDetailActivity instead of the dating album.
                if (makeFriendsData.getOpen_meet_app() == 0) {
                    intent = new Intent(this, PersonDetailActivity.class);
                    intent.putExtra("detail", 2);
                    startActivity(intent);
                    return;
                }
                // Choosing a dating avatar needs at least one reviewed, non-video photo; the
                // current meet_avatar is passed as "key" only when it is set.
                if (photosAdapter.getData().size() < 1) {
                    Toast.makeText(mContext, "交友图片为空，不可选择", Toast.LENGTH_SHORT).show();
                    return;
                } else if (auditedPhotos.size() < 1) {
                    Toast.makeText(mContext, "暂无审核通过的交友图片供选择", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    intent = new Intent(mContext, DatingalbumActivity.class);
                    intent.putExtra("data", (Serializable) auditedPhotos);
                    if (!TextUtils.isEmpty(editInfo.getMeet_avatar())) {
                        intent.putExtra("key", editInfo.getMeet_avatar());
                    }
                    intent.putExtra("canDrag", false);
                    intent.putExtra("canSelect", true);
                    intent.putExtra("isAllVisible", true);
                    intent.putExtra("", true);
                    startActivity(intent);
                }
                break;
            case R.id.ll_audio:
                openAudioRecord();
                break;
            case R.id.rl_nick://修改昵称
                // Nickname editing follows the same split: the dating nickname screen with the
                // server's suggestions when open_meet_app is 1, otherwise PersonDetailActivity.
                if (makeFriendsData.getOpen_meet_app() == 1) {
                    intent = new Intent(this, EditDatingNameActivity.class);
                    intent.putStringArrayListExtra("list", (ArrayList<String>) nicknameRecommend);
                    intent.putExtra("name", tv_name.getText().toString());
                    startActivity(intent);
                } else {
                    intent = new Intent(this, PersonDetailActivity.class);
                    intent.putExtra("detail", 2);
                    startActivity(intent);
                }
                break;
            case R.id.ll_save:
                validateAndSave();
                break;
            case R.id.rl_birthday:
                showBirthdayPicker();
                break;
            case R.id.rl_stature://身高
                // Height and weight use number pickers over string-array resources; their results
                // arrive as onEvent cases 1 and 2.
                showNumberPicker(R.array.stature, 1);
                break;
            case R.id.rl_weight:
                showNumberPicker(R.array.weight, 2);
                break;
            case R.id.rl_education:
                showOptionPicker(optionsByKey.get("education"), 3);
                break;
            case R.id.rl_profession:
                showOptionPicker(optionsByKey.get("job"), 4);
                break;
            case R.id.rl_declaration: //个人宣言
                intent = new Intent(this, DeclarationActivity.class);
                intent.putExtra("DECLARATION", tv_description_content.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl_income:
                showOptionPicker(optionsByKey.get("income"), 5);
                break;
            case R.id.rl_addr:
                showOptionPicker(optionsByKey.get("house"), 6);
                break;
            case R.id.rl_car:
                showOptionPicker(optionsByKey.get("car"), 7);
                break;
            case R.id.rl_feeling:
                showOptionPicker(optionsByKey.get("marital_status"), 8);
                break;
            case R.id.rl_hope:
                showOptionPicker(optionsByKey.get("want_gender"), 9);
                break;
            case R.id.rl_friends_age:
                showOptionPicker(optionsByKey.get("want_age"), 20);
                break;
            case R.id.rl_income_friends:
                showOptionPicker(optionsByKey.get("want_income"), 22);
                break;
            case R.id.rl_friends_height:
                showOptionPicker(optionsByKey.get("want_height"), 21);
                break;
            case R.id.rl_settlements:
                // The chosen place comes back through onEvent case 25, which writes habitation to
                // the row and to editInfo.
                Intent gotoSettlements = new Intent(mContext, AddressProvinceActivity.class);
                startActivity(gotoSettlements);
                break;
            case R.id.tv_label: //个人标签
                Intent gotoLabel = new Intent(this, CharacterTagsActivity.class);
                startActivity(gotoLabel);
                break;
            default:
                break;
        }
    }

    /**
     * Removing message 1 stops the upload poll so checkPhotoUpload does not run after the screen
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
        handler.removeMessages(1);
    }

    /**
     * Order matters: layout and ButterKnife come before any view use, bus registration (guarded
     * against registering twice) before events can arrive, then the modal progress dialog,
     * initView, setListener and finally the load. Without a login the loading view shows an error
     * whose tap opens LoginActivity, and onResume reloads once the session is logged in.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_person_info);
        setSlideBack();
        ButterKnife.bind(this);
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        if (mLoadingView != null) {
            mLoadingView.setLoading(true);
        }
        progressDialog = DialogFactory.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");
        // The dialog cannot be closed by Back or by touching outside, so it stays up until an
        // upload or submit callback, or a validation branch, dismisses it.
        progressDialog.setCancelable(false);//设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
        initView();
        setListener();
        if (UserSession.getInstance().isLogin()) {
            reloadEditInfo();
        } else {
            mLoadingView.showError(1122);//添加客户端未登录的提示样式
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Used when the avatar to sync is a local ".mp4": it grabs a frame with
     * MediaMetadataRetriever, writes it as JPEG at quality 80 to a timestamped file under
     * ROOT_DIR/edit_person_info, records it with MyApplication.setSync_avatar_path and starts
     * UpLoadService with type 7 and from_type "type_edit". The upload result returns to
     * onEvent(FileUploadEvent), which deletes this cover after the avatar is set. A missing video,
     * a null frame or an unwritten file only logs and stops.
     */
    private void saveVideoFrameCover(String path) {
        try {
            String coverPath = path;
            if (path.contains("file://")) {
                coverPath = path.replace("file://", "");
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            File dataFile = new File(coverPath);
            if (dataFile.exists()) {
                retriever.setDataSource(dataFile.getAbsolutePath());
                Bitmap frameBitmap = retriever.getFrameAtTime();// 选择第一帧作为视频封面
                if (frameBitmap != null) {
                    String imagePath = StoragePaths.ROOT_DIR + "edit_person_info" + File.separator + System.currentTimeMillis() + "_crop.jpg";
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(imagePath);
                        frameBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                    if (new File(imagePath).exists()) {
                        LogUtils.debug("第一帧图片文件存在");
                        MyApplication.setSync_avatar_path(imagePath);
                        this.coverVideoPath = imagePath;
                        Intent uploadIntent = new Intent(mContext, UpLoadService.class);
                        uploadIntent.putExtra("type", 7);
                        uploadIntent.putExtra("from_type", "type_edit");//同步头像
                        startService(uploadIntent);
                    } else {
                        LogUtils.debug("第一帧图片文件不存在");
                    }
                }
            } else {
                LogUtils.debug("视频文件不存在");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载用户信息
     **/
    private void loadUserInfo() {
        Api.instance().createService(UserService.class)
                .userJiaoyouInfo(UserSession.getInstance().getUserId())
                .enqueue(new ApiCallback<BaseEntity<MakeFriendsData>>() {
                    @Override
                    public void onSuc(BaseEntity<MakeFriendsData> result) {
                        mLoadingView.hide();
                        try {
                            if (result.getRet() == 0) {
                                // Clearing also drops the placeholder seeded by initView; it is
                                // added back below according to the photo count.
                                photoEntities.clear();
                                editInfo.getPhotos().clear();
                                makeFriendsData = result.getData();
                                nicknameRecommend = makeFriendsData.getNickname_recommend();
                                userInfoStatus = makeFriendsData.getList_visible();
                                if (makeFriendsData.getIs_meet_vip() == 1) {
                                    maxPhotoCount = 24;//VIP用户可上传视频及照片数量
                                } else {
                                    maxPhotoCount = 12;//普通用户可上传视频及照片数量
                                }
                                // 完整度提示
                                if (makeFriendsData.getProfile_percent() != null) {
                                    // The label is capped at 100%, so 137 shows "100%", while the
                                    // bar animation receives the raw value.
                                    int percent = makeFriendsData.getProfile_percent().getPercent_int();
                                    if (percent < 100) {
                                        tv_value_profile_percent.setText(percent + "%");
                                    } else {
                                        tv_value_profile_percent.setText("100%");
                                    }
                                    animateProfilePercent(percent);
                                } else {
                                    tv_value_profile_percent.setText("0%");
                                }
                                // With open_meet_app 1 the dating nickname and avatar come from
                                // the response and the header row is hidden. Otherwise the account
                                // avatar and username come from userData, which
                                // refreshBirthdayDisplay must already have loaded.
                                if (makeFriendsData.getOpen_meet_app() == 1) {
                                    if (!TextUtils.isEmpty(makeFriendsData.getNickname())) {
                                        tv_name.setText(makeFriendsData.getNickname());
                                    }
                                    if (!TextUtils.isEmpty(makeFriendsData.getMeet_avatar())) {
                                        AvatarImageLoader.INSTANCE.load(img_head, makeFriendsData.getMeet_avatar());
                                    }
                                    ll_set_header.setVisibility(View.GONE);
                                } else {
                                    if (!StringUtils.isEmpty(userData.getAvatar())) {
                                        AvatarImageLoader.INSTANCE.load(img_head, "" + userData.getAvatar());
                                    }
                                    tv_name.setText(userData.getUsername());
                                }
                                List<PhotoInfoEntity> items = makeFriendsData.getPhotos();
                                if (items != null && items.size() > 0) {
                                    photoInfoList = items;
                                    photoEntities.addAll(items);
                                    if (makeFriendsData.getOpen_meet_app() == 0) {
                                        ll_set_header.setVisibility(View.VISIBLE);
                                    }
                                    // 收集审核通过的图片
                                    auditedPhotos.clear();
                                    // Each server photo is marked type 1 and given a 1-based sort
                                    // in server order before any placeholder is inserted, so three
                                    // photos get sorts 1, 2 and 3. The same objects go into both
                                    // editInfo's photo list and the adapter list.
                                    for (int i = 0; i < photoEntities.size(); i++) {
                                        PhotoInfoEntity photoInfoEntity = photoEntities.get(i);
                                        int photoStatus = photoInfoEntity.getStatus();
                                        // Statuses 0 and 2 are left out of auditedPhotos, as are
                                        // videos; such photos still appear in the strip.
                                        if (photoStatus == 0 || photoStatus == 2) {
                                        } else {
                                            String videoUrl = photoInfoEntity.getVideo_url();
                                            boolean islocalVideo = photoInfoEntity.isLocalVideo();
                                            if (StringUtils.isEmpty(videoUrl) && !islocalVideo) {//非视频交友照片素材
                                                auditedPhotos.add(photoInfoEntity);
                                            }
                                        }
                                        /*对路径进行特殊处理，以确保适应性*/
                                        if (!UrlUtils.Companion.isAbsoluteUrl(photoInfoEntity.getUrl())) {
                                            photoInfoEntity.setUrl(ImageUrlUtils.appendImageSizeForThumbnailForThumbnail(photoInfoEntity.getUrl()));
                                        }
                                        if (UrlUtils.Companion.isAbsoluteUrl(photoInfoEntity.getBig_url())) {
                                            photoInfoEntity.setBig_url(ImageUrlUtils.appendImageSizeForThumbnailForThumbnail(photoInfoEntity.getBig_url()));
                                        }
                                        photoInfoEntity.setType(1);
                                        photoInfoEntity.setSort(i + 1);
                                        editInfo.getPhotos().add(photoInfoEntity);
                                    }
                                    // The add tile is inserted only while fewer than 24 photos
                                    // exist; at 24 the strip has no placeholder at index 0.
                                    if (items.size() < 24) {
                                        PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                                        photoInfoEntity.setUrl(CONST_ADD);
                                        photoEntities.add(0, photoInfoEntity);
                                    }
                                    photosAdapter.notifyDataSetChanged();
                                } else {
                                    PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                                    photoInfoEntity.setUrl(CONST_ADD);
                                    photoEntities.add(0, photoInfoEntity);
                                    ll_set_header.setVisibility(View.GONE);
                                    photosAdapter.notifyDataSetChanged();
                                }
                                // Sync values other than 0 and 1 leave the checkbox as
                                // reloadEditInfo set it, while editInfo still takes the raw value
                                // below.
                                if (makeFriendsData.getSync_avatar() == 0) {
                                    syncAvatarState = 0;
                                    iv_sync_select.setVisibility(View.GONE);
                                    tv_check_text.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                                } else if (makeFriendsData.getSync_avatar() == 1) {
                                    syncAvatarState = 1;
                                    iv_sync_select.setVisibility(View.VISIBLE);
                                    tv_check_text.setTextColor(getResources().getColor(R.color.color_ff889b));
                                }
                                editInfo.setSync_avatar(makeFriendsData.getSync_avatar());
                                MakeFriendsData.UserInfo userInfo = makeFriendsData.getList();
                                // 获取音频信息
                                if (makeFriendsData.getAudio() != null) {
                                    editInfo.setAudio(makeFriendsData.getAudio());
                                    int audioStatus = makeFriendsData.getAudio().getStatus();
                                    if (audioStatus == 2) {//审核是否通过
                                        iv_video_status.setVisibility(View.VISIBLE);
                                        iv_video_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                                    } else if (audioStatus == 0) {
                                        iv_video_status.setVisibility(View.VISIBLE);
                                        iv_video_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                                    } else {
                                        iv_video_status.setVisibility(View.GONE);
                                    }
                                }
                                // 个性签名
                                editInfo.setDeclaration(makeFriendsData.getDeclaration());
                                tv_description_content.setText(makeFriendsData.getDeclaration());
                                if (makeFriendsData.getDeclaration_status() == 2) {
                                    iv_dec_status.setVisibility(View.VISIBLE);
                                    iv_dec_status.setBackgroundResource(R.mipmap.icon_video_no_pass);
                                } else if (makeFriendsData.getDeclaration_status() == 0) {
                                    iv_dec_status.setVisibility(View.VISIBLE);
                                    iv_dec_status.setBackgroundResource(R.mipmap.icon_video_reviewe);
                                } else {
                                    iv_dec_status.setVisibility(View.GONE);
                                }
                                // optionsByKey has to be filled before the lookups below. Each
                                // lookup iterates the list for its key, so a key absent from
                                // list_options throws and ends population.
                                for (MakeFriendsData.ListOptionsEntity option : makeFriendsData.getList_options()) {
                                    optionsByKey.put(option.getName(), option.getOptions());
                                }
                                /*性别设置*/
                                //显示赋值，获取返回数据
                                if (StringUtils.isEmpty(userInfo.getGender())) {
                                    tv_gender.setText(String.valueOf(userData.getGender()));
                                } else {
                                    tv_gender.setText(userInfo.getGender());
                                }
                                //获取对应服务器接口数据
                                boolean sexTag = false;
                                for (MakeFriendsData.OptionsEntity option : optionsByKey.get("gender")) {
                                    if (tv_gender.getText().equals(option.getName())) {
                                        editInfo.setGender(Integer.valueOf(option.getVal()));
                                        sexTag = true;
                                    }
                                }
                                if (!sexTag) {
                                    editInfo.setGender(-1);
                                    tv_gender.setText("");
                                }
                                /*生日*/
                                if (StringUtils.isEmpty(userInfo.getBirthday())) {
                                    tv_birthday.setText("");
                                    tv_constellation.setText("");
                                } else {
                                    // DateUtils turns the birthday text into a timestamp that is
                                    // stored as a double; hasEditChanges later compares the row
                                    // text against this value.
                                    tv_birthday.setText(userInfo.getBirthday());
                                    tv_constellation.setText(DateUtils.getConstellation(userInfo.getBirthday()));
                                    editInfo.setBirthday(Double.valueOf(DateUtils.toTimestamp(userInfo.getBirthday())));
                                }
                                /*居住地*/
                                if (StringUtils.isEmpty(userInfo.getHabitation())) {
                                    tv_settlements.setText("");
                                } else {
                                    tv_settlements.setText(userInfo.getHabitation());
                                    editInfo.setHabitation(userInfo.getHabitation());
                                }
                                /*身高*/
                                if (StringUtils.isEmpty(userInfo.getHeight())) {
                                    tv_stature.setText("");
                                } else {
                                    tv_stature.setText(userInfo.getHeight());
                                    String temp = userInfo.getHeight();
                                    if (!StringUtils.isEmpty(temp)) {
                                        int i;
                                        // Height text may carry a unit suffix, so "175cm" and
                                        // "175厘米" both store 175. Text that still is not a number
                                        // makes parseInt throw and ends population.
                                        if (temp.contains("cm")) {//有些有符号，有些没有符号，这个里面直接过滤
                                            i = Integer.parseInt(temp.replace("cm", ""));
                                        } else if (temp.contains("厘米")) {
                                            i = Integer.parseInt(temp.replace("厘米", ""));
                                        } else {
                                            i = Integer.parseInt(temp.replace("", ""));
                                        }
                                        editInfo.setHeight(i);
                                    }
                                }
                                /*体重*/
                                if (StringUtils.isEmpty(userInfo.getWeight())) {
                                    tv_weight.setText("");
                                } else {
                                    tv_weight.setText(userInfo.getWeight());
                                    String temp = userInfo.getWeight();
                                    if (!StringUtils.isEmpty(temp)) {
                                        int i;
                                        // Weight follows the same rule, so "60kg" and "60公斤" both
                                        // store 60.
                                        if (temp.contains("kg")) {
                                            i = Integer.parseInt(temp.replace("kg", ""));
                                        } else if (temp.contains("公斤")) {
                                            i = Integer.parseInt(temp.replace("公斤", ""));
                                        } else {
                                            i = Integer.parseInt(temp.replace("", ""));
                                        }
                                        editInfo.setWeight(i);
                                    }
                                }
                                /*学历*/
                                if (StringUtils.isEmpty(userInfo.getEducation())) {
                                    tv_education.setText("");
                                } else {
                                    tv_education.setText(userInfo.getEducation());
                                    String temp = userInfo.getEducation();
                                    if (!StringUtils.isEmpty(temp)) {
                                        // The display text is mapped to the option's val. When no
                                        // option name matches, editInfo keeps its previous
                                        // education value; the fields that follow use the same
                                        // matching.
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("education")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setEducation(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                /*职业*/
                                if (StringUtils.isEmpty(userInfo.getJob())) {
                                    tv_profession.setText("");
                                } else {
                                    tv_profession.setText(userInfo.getJob());
                                    String temp = userInfo.getJob();
                                    if (!StringUtils.isEmpty(temp)) {
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("job")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setJob(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                /*收入*/
                                if (StringUtils.isEmpty(userInfo.getIncome())) {
                                    tv_income.setText("");
                                } else {
                                    tv_income.setText(userInfo.getIncome());
                                    String temp = userInfo.getIncome();
                                    if (!StringUtils.isEmpty(temp)) {
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("income")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setIncome(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                /*房子*/
                                if (StringUtils.isEmpty(userInfo.getHouse())) {
                                    tv_addr.setText("");
                                } else {
                                    tv_addr.setText(userInfo.getHouse());
                                    String temp = userInfo.getHouse();
                                    if (!StringUtils.isEmpty(temp)) {
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("house")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setHouse(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                /*车子*/
                                if (StringUtils.isEmpty(userInfo.getCar())) {
                                    tv_car.setText("");
                                } else {
                                    tv_car.setText(userInfo.getCar());
                                    String temp = userInfo.getCar();
                                    if (!StringUtils.isEmpty(temp)) {
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("car")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setCar(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                /*婚恋状况*/
                                if (StringUtils.isEmpty(userInfo.getMarital_status())) {
                                    tv_feeling.setText("");
                                } else {
                                    tv_feeling.setText(userInfo.getMarital_status());
                                    String temp = userInfo.getMarital_status();
                                    if (!StringUtils.isEmpty(temp)) {
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("marital_status")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setMarital_status(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                /*想要的性别*/
                                if (StringUtils.isEmpty(userInfo.getWant_gender())) {
                                    tv_hope.setText("");
                                } else {
                                    tv_hope.setText(userInfo.getWant_gender());
                                    String temp = userInfo.getWant_gender();
                                    if (!StringUtils.isEmpty(temp)) {
                                        for (MakeFriendsData.OptionsEntity option : optionsByKey.get("want_gender")) {
                                            if (temp.equals(option.getName())) {
                                                editInfo.setWant_gender(Integer.valueOf(option.getVal()));
                                            }
                                        }
                                    }
                                }
                                //对于标签的设置，从服务器获得对应标签的整个数据并存入MyApplication
                                if (makeFriendsData.getTags() != null && makeFriendsData.getTags().size() > 0) {
                                    lab_tags.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < makeFriendsData.getTags().size(); i++) {
                                        TagsData tagsData = makeFriendsData.getTags().get(i);
                                        tagsData.setTextColor(labelColors[i % 4]);
                                        tagsData.setBackground(labelBackgrounds[i % 4]);
                                    }

                                    if (makeFriendsData.getTags().size() >= 10) {
                                        tagsAdapter.setData(makeFriendsData.getTags().subList(0, 10));
                                        tv_label.setVisibility(View.GONE);
                                    } else {
                                        tv_label.setVisibility(View.VISIBLE);
                                        tagsAdapter.setData(makeFriendsData.getTags());
                                    }
                                    if (MyApplication.mTags.size() == 0) {
                                        MyApplication.mTags.addAll(makeFriendsData.getTags());
                                    }
                                    editInfo.setTags(makeFriendsData.getTags());
                                } else {
                                    lab_tags.setVisibility(View.GONE);
                                }
                                /*以下为想找朋友相关的内容*/
                                //想找朋友年龄
                                String fAge = userInfo.getWant_age();
                                if (StringUtils.isEmpty(fAge)) {
                                    tv_fage.setText("");
                                } else {
                                    tv_fage.setText(fAge);
                                    for (MakeFriendsData.OptionsEntity option : optionsByKey.get("want_age")) {
                                        if (fAge.equals(option.getName())) {
                                            editInfo.setWant_age(Integer.valueOf(option.getVal()));
                                        }
                                    }
                                }
                                /*想找朋友身高*/
                                String fHeight = userInfo.getWant_height();
                                if (StringUtils.isEmpty(fHeight)) {
                                    tv_fheight.setText("");
                                } else {
                                    tv_fheight.setText(fHeight);
                                    for (MakeFriendsData.OptionsEntity option : optionsByKey.get("want_height")) {
                                        if (fHeight.equals(option.getName())) {
                                            editInfo.setWant_height(Integer.valueOf(option.getVal()));
                                        }
                                    }
                                }
                                /*想找朋友收入*/
                                String fIncome = userInfo.getWant_income();
                                if (StringUtils.isEmpty(fIncome)) {
                                    tv_fincome.setText("");
                                } else {
                                    tv_fincome.setText(fIncome);
                                    for (MakeFriendsData.OptionsEntity option : optionsByKey.get("want_income")) {
                                        if (fIncome.equals(option.getName())) {
                                            editInfo.setWant_income(Integer.valueOf(option.getVal()));
                                        }
                                    }
                                }
                                /*备注*/
                                if (!StringUtils.isEmpty(userInfo.getRemark())) {
                                    // The remark is applied only when non-empty; otherwise the
                                    // field keeps what it already held.
                                    tv_bakinfo.setText(userInfo.getRemark());
                                    editInfo.setRemark(userInfo.getRemark());
                                }
                                // The snapshot has to be taken after every field is filled, so
                                // that hasEditChanges reports no change right after loading;
                                // refreshStatusVisibility then applies the server's row flags.
                                copyEditInfoToBackup();
                                refreshStatusVisibility();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A non-zero ret shows the error state, and tapping it runs this same request
                    // again.
                    @Override
                    public void onOtherRet(BaseEntity<MakeFriendsData> result, int ret) {
                        mLoadingView.showError(result.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadUserInfo();
                            }
                        });
                    }

                    // On network failure the strip is reset to just the add tile; the other rows
                    // keep whatever they showed.
                    @Override
                    public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable throwable, int id) {
                        photoEntities.clear();
                        PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                        photoInfoEntity.setUrl(CONST_ADD);
                        photoEntities.add(0, photoInfoEntity);
                        ll_set_header.setVisibility(View.GONE);
                        photosAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * A null or empty list returns without a dialog, which is what happens before the profile
     * loads. A new dialog is built each time and shown with the request code that later identifies
     * the field in onEvent.
     */
    private void showOptionPicker(List<MakeFriendsData.OptionsEntity> list, int requestCode) {
        if (list == null || list.size() < 1) {
            return;
        }
        optionPicker = new OptionPickerDialog(this, list);
        optionPicker.show(requestCode);
    }

    private void showNumberPicker(int resId, int requestCode) {
        numberPicker = new NumberPickerDialog(this, resId);
        numberPicker.show(requestCode);
    }

    /**
     * 刷新生日个星座显示
     **/
    private void refreshBirthdayDisplay() {
        userData = UserSession.getInstance().getUserData();
        tv_birthday.setText(userData.getBirthday());
        tv_constellation.setText(DateUtils.getConstellation(userData.getBirthday()));
    }

    /**
     * Registers three listeners: taps on the photo strip, keyboard visibility and the remark
     * watcher. Of the strip taps, only the "ADD" tile acts here.
     */
    private void setListener() {
        rv_content.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_content) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                String itemUrl = photoEntities.get(viewHolder.getLayoutPosition()).getUrl();
                //先判断是不是添加按钮
                if (CONST_ADD.equals(itemUrl)) {//若是，做出相关操作
                    isAlbumSelecting = false;
                    // selectedNum leaves out the tapped tile. With a limit of 12 and 13 entries
                    // the user already has 12 photos and gets the upgrade dialog, whose action
                    // opens PayMakeFriendsActivity; with 6 entries the picker allows 12 - 5 = 7
                    // more.
                    final int selectedNum = photoEntities.size() - 1;
                    if (maxPhotoCount - selectedNum == 0) {//当前可添加照片数量和已选照片数量相等
                        MakeFriendDialog makeFriendDialog = new MakeFriendDialog(mContext, 0, "", (i) -> {
                            startActivity(new Intent(mContext, PayMakeFriendsActivity.class));
                            return null;
                        });
                        makeFriendDialog.show();
                        return;
                    }
                    PictureSelector instance = PictureSelector.obtain();
                    if (CameraUtils.isCameraModeAvailable(CameraConfig.CAMERA_USE_MODE.FRIEND)) {
                        instance.setSelectType(-1);
                    } else {
                        instance.setSelectType(0);
                    }
                    instance.setMaxCount(maxPhotoCount - selectedNum)
                            .setNeedProcess(false)
                            .setPermissionHint("")
                            .setScene("")
                            .setTag("交友发布图片/视频")
                            .startSelect(new OnResultCallbackListener() {
                                @Override
                                public void onResult(List<FileEntity> fileEntityList) {
                                    // Results are handled after a 500 ms delay posted through
                                    // ThreadUtils; the adapter refresh itself is sent through
                                    // handler message 4.
                                    ThreadUtils.ThreadPool.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (fileEntityList.size() > 0) {
                                                // The type of the first result decides: 2 means a
                                                // single video and only its path is used; otherwise
                                                // every result is added as an image.
                                                if (fileEntityList.get(0).getType() == 2) {
                                                    //单选视频
                                                    List<String> localVideoPathList = new ArrayList<>();
                                                    localVideoPathList.add(fileEntityList.get(0).getPath());
                                                    addSelectedPhotos(localVideoPathList, true);
                                                } else {
                                                    //多选图片
                                                    List<String> strings = new ArrayList<>();
                                                    for (FileEntity fileEntity : fileEntityList) {
                                                        strings.add(fileEntity.getPath());
                                                    }
                                                    addSelectedPhotos(strings, false);
                                                }
                                            }
                                        }                                          },500L);
                                }
                            });
                }
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

            }
        });
        new KeyboardVisibilityWatcher(this).listener = new KeyboardVisibilityWatcher.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                // Scrolls the whole form to its end each time the keyboard appears.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
            @Override
            public void onKeyboardHidden() {

            }
        };
        tv_bakinfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeping editInfo's remark in step with every keystroke lets hasEditChanges and
                // the save see typed remarks without reading the field.
                editInfo.setRemark(s.toString());
            }
        });
    }

    /**
     * 放弃编辑()
     * */
    private void confirmDiscardEdit() {
        if (hasEditChanges()) {//只有修改过才弹框提示
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setContent("",
                    "放弃编辑后，本次编辑的内容将会丢失，确定放弃？",
                    "",
                    "");
            dialog.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        FileUtils.clearDirectory(Constants.TEMP_DIR);
                        String path = PreferenceManager.getInstance().getString("audio_record_path", "");
                        // The preference is cleared only when the file it names existed when
                        // checked.
                        if (!StringUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                                PreferenceManager.getInstance().putString("audio_record_path", "");//清空文件路径
                            }
                        }
                    } catch (Exception e) {
                        finish();
                    }
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Copies field by field into new objects, so later changes to editInfo's photo objects do not
     * alter the snapshot. Photos copy id, mask status, type, size, urls and sort, though
     * hasEditChanges compares only their ids; audio copies its time, url and text.
     */
    private void copyEditInfoToBackup() {
        List<PhotoInfoEntity> photoEntityList = new ArrayList<>();
        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
            PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
            PhotoInfoEntity photo = editInfo.getPhotos().get(i);
            photoInfoEntity.setId(photo.getId());
            photoInfoEntity.setMaskStatus(photo.getMaskStatus());
            photoInfoEntity.setType(photo.getType());
            photoInfoEntity.setWidth(photo.getWidth());
            photoInfoEntity.setBig_url(photo.getBig_url());
            photoInfoEntity.setUrl(photo.getUrl());
            photoInfoEntity.setHeight(photo.getHeight());
            photoInfoEntity.setSort(photo.getSort());
            photoEntityList.add(photoInfoEntity);
        }
        originalEditInfo.setPhotos(photoEntityList);
        AudioInfoEntity audioInfoEntity = new AudioInfoEntity();
        audioInfoEntity.setAttach_time(editInfo.getAudio().getAttach_time());
        audioInfoEntity.setUrl(editInfo.getAudio().getUrl());
        audioInfoEntity.setTxt(editInfo.getAudio().getTxt());
        originalEditInfo.setAudio(audioInfoEntity);
        originalEditInfo.setJob(editInfo.getJob());
        originalEditInfo.setBirthday(editInfo.getBirthday());
        originalEditInfo.setCar(editInfo.getCar());
        originalEditInfo.setDeclaration(editInfo.getDeclaration());
        originalEditInfo.setEducation(editInfo.getEducation());
        originalEditInfo.setHeight(editInfo.getHeight());
        originalEditInfo.setHouse(editInfo.getHouse());
        originalEditInfo.setIncome(editInfo.getIncome());
        originalEditInfo.setMarital_status(editInfo.getMarital_status());
        originalEditInfo.setSync_avatar(editInfo.getSync_avatar());
        originalEditInfo.setPrivacy_status(editInfo.getPrivacy_status());
        originalEditInfo.setWeight(editInfo.getWeight());
        originalEditInfo.setTags(editInfo.getTags());
        originalEditInfo.setGender(editInfo.getGender());
        originalEditInfo.setBasicModify(editInfo.isBasicModify());
        originalEditInfo.setNickname(editInfo.getNickname());
        originalEditInfo.setMeet_avatar(editInfo.getMeet_avatar());
        originalEditInfo.setHabitation(editInfo.getHabitation());
        originalEditInfo.setWant_age(editInfo.getWant_age());
        originalEditInfo.setWant_height(editInfo.getWant_height());
        originalEditInfo.setWant_income(editInfo.getWant_income());
        originalEditInfo.setRemark(editInfo.getRemark());
    }

    /**
     * Opens the recorder only when the profile has loaded and includes audio, passing that audio
     * as "audio"; otherwise the tap does nothing.
     */
    private void openAudioRecord() {
        Intent intent = new Intent(this, RecordAudioActivity.class);
        if (makeFriendsData != null) {
            if (makeFriendsData.getAudio() != null) {
                intent.putExtra("audio", makeFriendsData.getAudio());
                startActivity(intent);
            }
        }
    }

    /**
     * The allowed years keep ages between 18 and 100: with current year Y they run from Y-100 to
     * Y-18. The row stays unclickable until the dialog is dismissed, so a second tap cannot open
     * another picker.
     */
    private void showBirthdayPicker() {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        rl_birthday.setClickable(false);
        int currentYear = DateUtils.getCurrentYear();
        int minYear = currentYear - 100;
        int maxYear = currentYear - 18;
        final DateSelectDialog dateSelectDialog = new DateSelectDialog(mContext);
        dateSelectDialog.showDatePicker("", getDefaultBirthday(minYear, maxYear), minYear + "", maxYear + "", new DateSelectDialog.ClickSureListener() {
            @Override
            public void getSelectDate(String date) {//获取选择的时间，日期格式 yyyy-MM-dd
                try {
                    // The picker returns yyyy-MM-dd; dashes become slashes so the row shows
                    // yyyy/MM/dd, which is also the pattern used to turn it into the timestamp
                    // kept in editInfo.
                    String time = date.replace("-", "/");
                    tv_birthday.setText(time);
                    tv_constellation.setText(DateUtils.getConstellation(time));
                    editInfo.setBirthday(Double.valueOf(DateUtils.parseToTimestamp(time, "yyyy/MM/dd")));
                } catch (Exception e) {
                }
            }
        });
        dateSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rl_birthday.setClickable(true);
            }
        });
    }

    /**
     * Animates view_percent's width from 0 to percent/100 of rl_photo_tips' current width over one
     * second, so 60 with a 500 px container ends at 300 px. If rl_photo_tips has not been laid out
     * yet its width is 0 and the bar stays empty.
     */
    private void animateProfilePercent(int percent) {
        ValueAnimator va = ValueAnimator.ofFloat(0f, percent * 1f / 100 * rl_photo_tips.getWidth());
        va.setTarget(view_percent);
        va.setDuration(1000).start();
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view_percent.getLayoutParams();
                layoutParams.width = (int) value;
                view_percent.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 交友相册页面的相片选完后添加新图片的标记需要刷新
     * */
    private void addSelectedPhotos(List<String> cameraData, boolean isSelectVideo) {
        //首次进入编辑界面，提示一下
        int firstEnterEdit = PreferenceManager.getInstance().getInt("first_enter_edit", 0);
        if (firstEnterEdit == 0) {
            MakeFriendDialog makeFriendDialog = new MakeFriendDialog(EditPersonInfoActivity.this, 2, "", (i) -> {
                iv_sync_select.setVisibility(View.VISIBLE);
                syncAvatarState = 1;
                tv_check_text.setTextColor(getResources().getColor(R.color.color_507daf));
                return null;
            });
            makeFriendDialog.show();
            PreferenceManager.getInstance().putInt("first_enter_edit", 1);
        }
        try {
            for (int i = 0; i < cameraData.size(); i++) {
                final PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                photoInfoEntity.setLoaclUrl(cameraData.get(i));
                photoInfoEntity.setType(0);
                photoInfoEntity.setSort(photoEntities.size());
                //设置是否是视频
                photoInfoEntity.setLocalVideo(isSelectVideo);
                photoEntities.add(photoInfoEntity);
            }
            handler.sendEmptyMessage(4);
        } catch (Exception e) {
        }
    }

    /**
     * 校验保存以及相关操作
     * */
    private void uploadPendingPhotos() {
        ArrayList<String> localPaths = new ArrayList<>();
        for (int i = 0; i < photoEntities.size(); i++) {
            PhotoInfoEntity photoEntity = photoEntities.get(i);
            if (photoEntity.getId() == 0 && StringUtils.isEmpty(photoEntity.getKey()) && !CONST_ADD.equals(photoEntity.getUrl())) {
                localPaths.add(photoEntity.getLoaclUrl());
            }
        }
        if (localPaths.size() > 0) {
            Intent intent = new Intent(mContext, UpLoadService.class);
            intent.putExtra("type", 5);
            intent.putExtra("PUBLISHPICORVIDEOLIST", localPaths);
            startService(intent);
            checkPhotoUpload();
        } else {
            submitEditInfo();
        }
    }
    /**
     * Checks run in order and stop at the first failure with a toast: at least one photo, a gender
     * shown and mapped, a birthday, an age of 18 to 100 and a height. Age uses the year only,
     * taken from the first four characters of the birthday row, so with current year Y a birthday
     * in year Y-17 is refused whatever the month.
     */
    private void validateAndSave() {
        if (photoEntities.size() == 1 && CONST_ADD.equals(photoEntities.get(0).getUrl())) {
            Toast.makeText(this, "交友照片没有上传哦！", Toast.LENGTH_LONG).show();
            return;
        } else if (tv_gender.getText().equals("")) {
            Toast.makeText(this, "性别不能保密哦！", Toast.LENGTH_LONG).show();
            return;
        } else if(editInfo.getGender() == -1) {
            Toast.makeText(this, "性别没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        } else if(editInfo.getBirthday() == 0) {
            Toast.makeText(this, "生日没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        }
        int currentYear = DateUtils.getCurrentYear();
        String birthday = tv_birthday.getText().toString();
        if (!StringUtils.isEmpty(birthday) && birthday.length() >= 4) {
            int age = currentYear - Integer.valueOf(birthday.substring(0, 4));
            if (age < 18) {
                Toast.makeText(mContext, R.string.age_message_18, Toast.LENGTH_LONG).show();
                return;
            }
            if (age > 100) {
                Toast.makeText(mContext, R.string.age_message_100, Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (editInfo.getHeight() == 0) {
            Toast.makeText(this, "身高没有填写哦！", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The modal dialog shown here is dismissed by the upload and submit callbacks or by
            // the gif checks below.
            progressDialog.show();
            // Without a separate dating profile and with sync on, the first real photo becomes the
            // account avatar before the photos are saved; index 1 is read because index 0 holds
            // the add tile.
            if (makeFriendsData.getOpen_meet_app() == 0) {
                if (editInfo.getSync_avatar() == 1) {//同步头像
                    PhotoInfoEntity entity = photoEntities.get(1);//要用交友照片的第一张
                    String path = entity.getLoaclUrl();
                    // No big_url and not the placeholder means the photo is still local. Gifs are
                    // refused, an ".mp4" gets a frame cover, and other images are compressed into
                    // Constants.IMAGE_DIR first; each route starts UpLoadService type 7, and
                    // onEvent(FileUploadEvent) then continues with uploadPendingPhotos.
                    if (StringUtils.isEmpty(entity.getBig_url()) && !CONST_ADD.equals(entity.getUrl())) {//说明交友照片是刚刚上传的，还没有到服务器中的
                        //不能是动图
                        if (path.endsWith(".gif")) {
                            progressDialog.dismiss();
                            Toast.makeText(mContext, "头像不能为动图", Toast.LENGTH_LONG).show();
                        } else if (path.endsWith(".mp4")) {
                            saveVideoFrameCover(path);
                        } else {
                            if (path.contains("file://")) {
                                path = path.replace("file://", "");
                            }
                            int quality = NumberParser.parseToInt("0.9");
                            // The size cap is in bytes, so a 2 MB setting gives 1024 * 1024 * 2 =
                            // 2097152.
                            int maxSize = (int) (1024 * 1024 * BaseSettingUtils.getInstance().getMaxSizeMb());
                            String compressPath = ImageCompressor.compress(path, Constants.IMAGE_DIR, quality, maxSize, false);
                            MyApplication.setSync_avatar_path(compressPath);
                            Intent uploadIntent = new Intent(mContext, UpLoadService.class);
                            uploadIntent.putExtra("type", 7);
                            uploadIntent.putExtra("from_type", "type_edit");
                            startService(uploadIntent);
                        }
                    } else {//若已经上传到服务器了，在此需要下载到本地
                        // A server photo is downloaded into Constants.DOWNLOAD_DIR and the
                        // downloaded file is then uploaded as the avatar; a download error only
                        // closes the progress dialog.
                        if (entity.getBig_url().contains("http")) {
                            if (ImageTypeChecker.isGif(entity.getBig_url())) {//判断是否为动态图；
                                progressDialog.dismiss();
                                Toast.makeText(mContext, "头像不能为动图", Toast.LENGTH_LONG).show();
                            } else {
                                FileUtils.downloadFile(mContext, true, entity.getBig_url(), 1, Constants.DOWNLOAD_DIR, new FileCallback<String>() {
                                    @Override
                                    public void onError(Request request, Exception e, int id) {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String response) {
                                        MyApplication.setSync_avatar_path(response);
                                        Intent uploadIntent = new Intent(mContext, UpLoadService.class);
                                        uploadIntent.putExtra("type", 7);
                                        uploadIntent.putExtra("from_type", "type_edit");
                                        startService(uploadIntent);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    uploadPendingPhotos();//不同步头像,先上传相册
                }
            } else {
                //动图进行判断
                if (!TextUtils.isEmpty(editInfo.getMeet_avatar())) {
                    if (ImageTypeChecker.isGif(editInfo.getMeet_avatar())) {
                        progressDialog.dismiss();
                        Toast.makeText(mContext, "头像不能为动图", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                uploadPendingPhotos();//先上传相册
            }
        }
    }

    /**
     * Builds the picker's starting date from the birthday row. Text from a "T" onward is dropped,
     * the year is read from the first four characters and clamped into range, and month and day
     * are taken from positions 5-6 and 8-9, so "1990/03/15" gives "1990-03-15". A year of 1970
     * counts as unset, and any parse failure falls back to getMinDate.
     */
    private String getDefaultBirthday(int minYear, int maxYear) {//比较当前的生日和范围比较
        String birthday = tv_birthday.getText().toString();
        try {
            if (birthday.contains("T")) {
                birthday = birthday.substring(0, birthday.indexOf("T"));
            }
            int year;
            try {
                year = Integer.parseInt(birthday.substring(0, 4));
            } catch (Exception e) {
                return getMinDate(minYear, maxYear);//返回一个默认的时间出去
            }
            if (year == 1970) {
                return getMinDate(minYear, maxYear);//没有生日时返回一个默认的时间出去
            } else {
                if (year < minYear) {
                    year = minYear;
                } else if (year > maxYear) {
                    year = maxYear;
                }
                String month = birthday.substring(5, 7);
                String day = birthday.substring(8, 10);
                return year + "-" + month + "-" + day;
            }
        } catch (Exception e) {
            return getMinDate(minYear, maxYear);//返回一个默认的时间出去
        }
    }

    /**
     * 获取一个默认的时间值
     */
    public String getMinDate(int minYear, int maxYear) {
        int year = DateUtils.getCurrentYear() - 23;
        if (year < minYear) {
            year = minYear;
        } else if (year > maxYear) {
            year = maxYear;
        }
        return "" + year + "-01-01";
    }

    /**
     * Sends editInfo with three flags for which parts changed: declaration when the texts differ
     * after nulls become "", audio when it appeared, disappeared or its url changed, and avatar
     * only when the new meet_avatar is non-null and differs. On success it updates the session,
     * posts change events and prepares the share step; every outcome closes the progress dialog.
     */
    private void submitEditInfo() {
        if (StringUtils.isEmpty(originalEditInfo.getDeclaration())) {
            originalEditInfo.setDeclaration("");
        }
        if (StringUtils.isEmpty(editInfo.getDeclaration())) {
            editInfo.setDeclaration("");
        }
        boolean declaration = !originalEditInfo.getDeclaration().equals(editInfo.getDeclaration());//个性签名
        boolean audio;
        if (originalEditInfo.getAudio() == null) {
            if (editInfo.getAudio() != null) {
                audio = true;
            } else {
                audio = false;
            }
        } else {
            if (editInfo.getAudio() == null || !originalEditInfo.getAudio().getUrl().equals(editInfo.getAudio().getUrl())) {//audio
                audio = true;
            } else {
                audio = false;
            }
        }
        boolean avatar;
        if (originalEditInfo.getMeet_avatar() == null) {
            if (editInfo.getMeet_avatar() != null) {
                avatar = true;
            } else {
                avatar = false;
            }
        } else {
            if (editInfo.getMeet_avatar() != null && !originalEditInfo.getMeet_avatar().equals(editInfo.getMeet_avatar())) {//avatar
                avatar = true;
            } else {
                avatar = false;
            }
        }
        photoBackRequester.submitEdit(avatar, declaration, audio, editInfo, new ApiCallback<BaseEntity<PhotoBackEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<PhotoBackEntity.DataEntity> result) {
                if (result.getRet() == 0) {
                    // The session gender, the birthday text and the stored user record in
                    // ReadHistoryDb are all updated before the change events are posted.
                    UserSession.getInstance().setGender(editInfo.getGender());
                    MyApplication.getBus().post(new GenderChangedEvent(0));
                    //修改了生日
                    UserSession.getInstance().setBirthday(tv_birthday.getText().toString());
                    ReadHistoryDb.getInstance().save(UserSession.getInstance().getUserData());
                    MyApplication.getBus().post(new BirthdayChangedEvent(0));
                    MyApplication.getBus().post(new ProfileSavedEvent(0));
                    // flag decides whether sharing is offered: true only without a separate dating
                    // profile and when some photo in editInfo still has id 0, as entries uploaded
                    // during this edit do.
                    boolean flag = false;
                    if (makeFriendsData.getOpen_meet_app() == 0) {//若新添加了图片
                        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
                            if (editInfo.getPhotos().get(i).getId() == 0) {
                                flag = true;
                                break;
                            }
                        }
                    }
                    uploadFiles.clear();
                    for (int i = photoEntities.size() - 1; i >= 0; i--) {
                        PhotoInfoEntity data = photoEntities.get(i);
                        if (!StringUtils.isEmpty(data.getLoaclUrl()) && data.getLoaclUrl().endsWith(".mp4")) {
                            if (data.getLoaclUrl().startsWith("file://")) {
                                //保存视频路径
                                localVideoPath = data.getLoaclUrl().replace("file://", "");
                            } else {
                                localVideoPath = data.getLoaclUrl();
                            }
                            break;
                        }
                    }
                    if (!StringUtils.isEmpty(localVideoPath)) {// 上传的主信息有视频
                        // With a video, the last server entry that carries a video_url is kept and
                        // described as one already-uploaded video (state 2) with its cover, key
                        // and size.
                        for (int i = result.getData().getAll_photos().size() - 1; i >= 0; i--) {
                            PhotoBackData photoBackData = result.getData().getAll_photos().get(i);
                            if (!StringUtils.isEmpty(photoBackData.getVideo_url())) {//服务器也保存了视频
                                //保存视频
                                EditPersonInfoActivity.this.photoBackData = photoBackData;
                                break;
                            }
                        }
                        FileEntity fileEntity = new FileEntity();
                        fileEntity.setPath(photoBackData.getVideo_url());
                        fileEntity.setCoverImage(photoBackData.getBig_url());
                        fileEntity.setType(2);
                        fileEntity.setWidth(photoBackData.getWidth());
                        fileEntity.setHeight(photoBackData.getHeight());
                        fileEntity.setUploadState(2);//已经上传完毕，不需要传了
                        FileResponse fileResponse = new FileResponse();
                        fileResponse.name = photoBackData.getKey();
                        fileResponse.w = photoBackData.getWidth();
                        fileResponse.h = photoBackData.getHeight();
                        fileEntity.setFileResponse(fileResponse);//包括宽高
                        FileResponse coverEntity = new FileResponse();
                        coverEntity.name = photoBackData.getUrl();
                        coverEntity.w = photoBackData.getWidth();
                        coverEntity.h = photoBackData.getHeight();
                        fileEntity.setCoverImageResponse(coverEntity);
                        uploadFiles.add(fileEntity);
                    } else {//没有视频
                        for (PhotoBackData photoBackData : result.getData().getAll_photos()) {
                            // Without a video, up to 9 photos are described. The size is appended
                            // to big_url with "/" when it already contains "?" and with "?"
                            // otherwise, so "a.jpg" at 800 by 600 becomes
                            // "a.jpg?width/800/height/600".
                            if (uploadFiles.size() < 9) {//最大限制9张
                                String url;
                                if (photoBackData.getBig_url().contains("?")) {//添加长宽后缀
                                    url = photoBackData.getBig_url() + "/width/" + photoBackData.getWidth() + "/height/" + photoBackData.getHeight();
                                } else {
                                    url = photoBackData.getBig_url() + "?width/" + photoBackData.getWidth() + "/height/" + photoBackData.getHeight();
                                }
                                FileEntity fileEntity = new FileEntity();
                                fileEntity.setPath(url);
                                fileEntity.setType(0);
                                fileEntity.setWidth(photoBackData.getWidth());
                                fileEntity.setHeight(photoBackData.getHeight());
                                FileResponse fileResponse = new FileResponse();
                                fileResponse.name = photoBackData.getKey();
                                fileResponse.w = photoBackData.getWidth();
                                fileResponse.h = photoBackData.getHeight();
                                fileEntity.setFileResponse(fileResponse);
                                //标记为上传完成，不需要再次走批量上传接口
                                fileEntity.setUploadState(2);
                                uploadFiles.add(fileEntity);
                            }
                        }
                    }
                    if (isNeedToRefreshPaiFrend) {//如果需要刷新
                        PaiFriendRefreshEvent paiFriendRefreshEvent = new PaiFriendRefreshEvent();
                        MyApplication.getBus().post(paiFriendRefreshEvent);
                        isNeedToRefreshPaiFrend = false;
                    }
                    DebugLog.log("edit flag:" + flag);
                    if (flag) {
                        // The confirm button closes the screen for enter types 1 to 3 after
                        // clearing Constants.TEMP_DIR. The cancel button, once the bound-phone and
                        // face-auth checks pass, opens PaiPublishActivity with uploadFiles and the
                        // server's share text, then closes.
                        final CommonDialog commonDialog = new CommonDialog(mContext);
                        commonDialog.setContent("",
                                "资料更新成功，是否分享动态到" + ConfigHelper.getPaiName(mContext) + "",
                                "",
                                "");
                        commonDialog.setCanceledOnTouchOutside(false);
                        commonDialog.confirmView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog.dismiss();
                                FileUtils.clearDirectory(Constants.TEMP_DIR);
                                if (enterType == 1) {
                                    finish();
                                } else if (enterType == 2) {
                                    finish();
                                } else if (enterType == 3) {
                                    finish();
                                }
                            }
                        });
                        commonDialog.cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commonDialog.dismiss();
                                // A failed phone-binding or face-auth check returns after the
                                // dialog is already dismissed, so the screen stays open.
                                if(!BindPhoneUtils.checkBindPhone(mContext, 2)){
                                    return;
                                }
                                /*- 在相册发布操作处拦截 -*/
                                if (FaceAuthLimitUtil.instance.isLimited(2)) {
                                    return;
                                }
                                if (!StringUtils.isEmpty(localVideoPath)) {
                                    Intent intent1 = new Intent(mContext, PaiPublishActivity.class);
                                    intent1.putExtra("share_text", result.getData().getShare_txt());
                                    intent1.putExtra("share_from", true);
                                    intent1.putExtra("BEFORESELECTLIST", (Serializable) uploadFiles);
                                    intent1.putExtra("need_start_photo_select_activity", false);
                                    startActivity(intent1);
                                } else {
                                    Intent intent = new Intent(mContext, PaiPublishActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("BEFORESELECTLIST", (Serializable) uploadFiles);
                                    bundle.putString("share_text", result.getData().getShare_txt());
                                    bundle.putBoolean("share_from", true);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        });
                    } else {
                        // Without the share dialog the screen closes for enter types 1, 2 and 3;
                        // with any other enterType, such as 0 from an intent without "type", it
                        // stays open.
                        if (enterType == 1) {
                            finish();
                        } else if (enterType == 3) {
                            finish();
                        } else if (enterType == 2) {
                            finish();
                        }
                    }
                    // Runs whether or not the share dialog was shown; editInfo's photo list is
                    // emptied once the save has gone through.
                    BaseSettingUtils.getInstance().reset();
                    SystemCookieUtil.removeCookie();
                    editInfo.getPhotos().clear();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onOtherRet(BaseEntity<PhotoBackEntity.DataEntity> result, int ret) {
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<PhotoBackEntity.DataEntity>> call, Throwable throwable, int id) {
                //上传失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Counts real photos in photoEntities, leaving out the tile when it is at index 0, and submits
     * only when editInfo holds the same number and each one has a key; otherwise it checks again
     * in 300 ms. Three picked photos with two keys so far keep polling, and the third key from
     * onEvent case 12 lets the next check submit. Case 19 ends the loop on failure.
     */
    private void checkPhotoUpload() {
        boolean successed = true;
        int photoCount;
        if (photoEntities.size() > 0) {
            if (CONST_ADD.equals(photoEntities.get(0).getUrl())) {
                photoCount = photoEntities.size() - 1;
            } else {
                photoCount = photoEntities.size();
            }
        } else {
            photoCount = 0;
        }
        for (int i = 0; i < editInfo.getPhotos().size(); i++) {
            if (StringUtils.isEmpty(editInfo.getPhotos().get(i).getKey())) {//说明上传的图片中至少有一张没上传成功
                successed = false;
                break;
            }
        }
        if (photoCount == editInfo.getPhotos().size() && successed) {
            submitEditInfo();
        } else {
            handler.sendEmptyMessageDelayed(1, 300);//等待上传完成后再检查
        }
    }

    @Override
    public void onFinishDrag() {
        // Saves the whole reordered list, tile included, under "items"; the cast holds because
        // initView created photoEntities as an ArrayList.
        ObjectStore.getInstance(this).put("items", (ArrayList<PhotoInfoEntity>) photoEntities);
    }

    /**
     * Receives results from pickers, child screens and the upload service, chosen by type. Most
     * cases write the display text to a row and the value to editInfo, and the numbers match the
     * request codes used in onClick.
     */
    public void onEvent(BasicInfoSaveEvent basicInfoSaveEvent) {
        switch (basicInfoSaveEvent.getType()) {
            case 1:
                tv_stature.setText(basicInfoSaveEvent.getText());
                // An int value of 1 stores a fixed 149 for height (39 for weight below); otherwise
                // the text is parsed as the number.
                if (basicInfoSaveEvent.getIntValue() == 1) {
                    editInfo.setHeight(149);
                } else {
                    editInfo.setHeight(Integer.valueOf(basicInfoSaveEvent.getText()
                            .replace("", "")));
                }
                break;
            case 2:
                tv_weight.setText(basicInfoSaveEvent.getText());
                if (basicInfoSaveEvent.getIntValue() == 1) {
                    editInfo.setWeight(39);
                } else {
                    editInfo.setWeight(Integer.valueOf(basicInfoSaveEvent.getText()
                            .replace("", "")));
                }
                break;
            case 3:
                tv_education.setText(basicInfoSaveEvent.getText());
                editInfo.setEducation(basicInfoSaveEvent.getIntValue());
                break;
            case 4:
                tv_profession.setText(basicInfoSaveEvent.getText());
                editInfo.setJob(basicInfoSaveEvent.getIntValue());
                break;
            case 5:
                tv_income.setText(basicInfoSaveEvent.getText());
                editInfo.setIncome(basicInfoSaveEvent.getIntValue());
                break;
            case 6:
                tv_addr.setText(basicInfoSaveEvent.getText());
                editInfo.setHouse(basicInfoSaveEvent.getIntValue());
                break;
            case 7:
                tv_car.setText(basicInfoSaveEvent.getText());
                editInfo.setCar(basicInfoSaveEvent.getIntValue());
                break;
            case 8:
                tv_feeling.setText(basicInfoSaveEvent.getText());
                editInfo.setMarital_status(basicInfoSaveEvent.getIntValue());
                break;
            case 9:
                tv_hope.setText(basicInfoSaveEvent.getText());
                editInfo.setWant_gender(basicInfoSaveEvent.getIntValue());
                break;
            case 10://个人宣言有关
                tv_description_content.setText(basicInfoSaveEvent.getText());
                editInfo.setDeclaration(basicInfoSaveEvent.getText());
                break;
            case 11: // 删除照片有关
                if (!"0".equals(basicInfoSaveEvent.getText())) {
                    deletedPhotoIds.append(basicInfoSaveEvent.getText()).append(",");
                }
                if (!StringUtils.isEmpty(basicInfoSaveEvent.getLocalPath())) {
                    String localPath = basicInfoSaveEvent.getLocalPath().replace("file://", "");
                    File localPhoto = new File(localPath);
                    if (localPhoto.exists()) {
                        localPhoto.delete();
                    }
                }
                editInfo.setPhoto_del_ids(deletedPhotoIds.toString());
                if (photoEntities.size() == 1 && CONST_ADD.equals(photoEntities.get(0).getUrl())) {
                    ll_set_header.setVisibility(View.GONE);
                }
                // editInfo's photos are rebuilt from photoEntities as it stands, with sort i + 1
                // counting the tile's position, so [ADD, p1, p2] gives p1 sort 2 and p2 sort 3.
                editInfo.getPhotos().clear();
                for (int i = 0; i < photoEntities.size();i++) {
                    PhotoInfoEntity photoInfoEntity = photoEntities.get(i);
                    if (!CONST_ADD.equals(photoInfoEntity.getUrl())) {
                        photoInfoEntity.setSort(i + 1);
                        editInfo.getPhotos().add(photoInfoEntity);
                    }
                }
                break;
            case 12: // 更新照片有关
                editInfo.getPhotos().clear();
                // An upload result is matched by local path: the entry takes the server url and
                // key, keeps id 0, and takes the size unless it is a video. editInfo's photo list
                // is rebuilt without the tile, which is the list checkPhotoUpload counts.
                PhotoInfoEntity entity = basicInfoSaveEvent.getPhotoEntity();
                for (int i = 0; i < photoEntities.size(); i++) {
                    PhotoInfoEntity photoInfoEntity = photoEntities.get(i);
                    if (!StringUtils.isEmpty(photoInfoEntity.getLoaclUrl()) && photoInfoEntity.getLoaclUrl().equals(entity.getLoaclUrl())) {
                        photoInfoEntity.setUrl(entity.getUrl());
                        photoInfoEntity.setKey(entity.getKey());
                        photoInfoEntity.setId(0);
                        if (!photoInfoEntity.getLoaclUrl().endsWith(".mp4")) {//不是视频
                            photoInfoEntity.setWidth(entity.getWidth());
                            photoInfoEntity.setHeight(entity.getHeight());
                        }
                    }
                    if (!CONST_ADD.equals(photoInfoEntity.getUrl())) {
                        editInfo.getPhotos().add(photoInfoEntity);
                    }
                }
                break;
            case 13://更新交友照片列表
                editInfo.getPhotos().clear();
                // The album screen's list replaces both lists; sorts restart at 1 and the add tile
                // is put back at index 0.
                photoInfoList = basicInfoSaveEvent.getPhotoList();
                for (int i = 0; i < photoInfoList.size(); i++) {
                    PhotoInfoEntity photoInfoEntity = photoInfoList.get(i);
                    photoInfoEntity.setSort(i + 1);
                    editInfo.getPhotos().add(photoInfoEntity);
                }
                photoEntities.clear();
                photoEntities.addAll(photoInfoList);
                final PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                photoInfoEntity.setUrl(CONST_ADD);
                photoEntities.add(0, photoInfoEntity);
                photosAdapter.notifyDataSetChanged();
                break;
            case 14:// 刚设置完交友照片相关
                ll_set_header.setVisibility(View.GONE);
                break;
            case 15: // 更新音频
                editInfo.setAudio(basicInfoSaveEvent.getAudio());
                // An audio marked is_delete 1 also hides its review icon, while editInfo still
                // keeps the audio object from the event.
                if (basicInfoSaveEvent.getAudio().getIs_delete() == 1) {// 删除音频
                    iv_video_status.setVisibility(View.GONE);
                }
                break;
            case 17:
                tv_gender.setText(basicInfoSaveEvent.getText());
                editInfo.setGender(basicInfoSaveEvent.getIntValue());
                break;
            case 18: // 设置头像和昵称有关
                // The birthday from here also goes into originalEditInfo, so a birthday changed on
                // another screen is not treated as an unsaved edit.
                BasicInfoEntity basicInfoEntity = basicInfoSaveEvent.getBasicInfo();
                if (!StringUtils.isEmpty(basicInfoEntity.getHeader())) {
                    AvatarImageLoader.INSTANCE.load(img_head, "" + basicInfoEntity.getHeader());
                }
                tv_gender.setText(basicInfoEntity.getSex());
                if (!StringUtils.isEmpty(basicInfoEntity.getBirthday())) {
                    String bir = basicInfoEntity.getBirthday().replace("-", "/");
                    tv_birthday.setText(bir);
                    originalEditInfo.setBirthday(Double.valueOf(DateUtils.toTimestamp(bir)));
                    tv_constellation.setText(DateUtils.getConstellation(bir));
                }
                break;
            case 19: // 交友照片上传失败
                // Removing message 1 ends the upload poll; the toast appears only if the save
                // dialog was still showing.
                handler.removeMessages(1);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Toast.makeText(this, "上传交友照片失败", Toast.LENGTH_LONG).show();
                }
                break;
            case 20:
                tv_fage.setText(basicInfoSaveEvent.getText());
                editInfo.setWant_age(basicInfoSaveEvent.getIntValue());
                break;
            case 21:
                tv_fheight.setText(basicInfoSaveEvent.getText());
                editInfo.setWant_height(basicInfoSaveEvent.getIntValue());
                break;
            case 22:
                tv_fincome.setText(basicInfoSaveEvent.getText());
                editInfo.setWant_income(basicInfoSaveEvent.getIntValue());
                break;
            case 23:
                BasicInfoEntity basicInfoEntityName = basicInfoSaveEvent.getBasicInfo();
                String nickName = basicInfoEntityName.getNickname();
                tv_name.setText(nickName);
                break;
            case 24:
                // A non-empty local path shows that image and stores the event text as
                // meet_avatar; an empty one restores the snapshot's avatar.
                if (!TextUtils.isEmpty(basicInfoSaveEvent.getLocalPath())) {
                    AvatarImageLoader.INSTANCE.load(img_head, basicInfoSaveEvent.getLocalPath());
                    editInfo.setMeet_avatar(basicInfoSaveEvent.getText());
                } else {
                    editInfo.setMeet_avatar(originalEditInfo.getMeet_avatar());
                }
                break;
            case 25:
                tv_settlements.setText(basicInfoSaveEvent.getText());
                editInfo.setHabitation(basicInfoSaveEvent.getText());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns true when any tracked field differs from the snapshot. Photos count as unchanged
     * only when editInfo, the snapshot and photoEntities without the tile hold the same number of
     * entries with the same ids in order, so adding one photo or swapping two counts as a change.
     * Null texts become "" on both objects before comparing, and basicModify set to true always
     * counts.
     */
    private boolean hasEditChanges() {
        /**
         * 图集是否有修改id相等则表示未修改
         */
        List<PhotoInfoEntity> originalEditInfoPhotos = originalEditInfo.getPhotos();
        List<PhotoInfoEntity> editInfoPhotos = editInfo.getPhotos();
        boolean photoEntitiesFlag = true;//默认需要添加了图片
        // The first entry decides whether the tile is subtracted, so photoEntities must hold at
        // least one entry when this runs.
        int size = CONST_ADD.equals(photoEntities.get(0).getUrl()) ? (photoEntities.size() - 1) : photoEntities.size();
        if (originalEditInfoPhotos.size() == editInfoPhotos.size() && originalEditInfoPhotos.size() == size) {
            photoEntitiesFlag = false;
            for (int i = 0; i < originalEditInfoPhotos.size(); i++) {
                PhotoInfoEntity photoInfo = originalEditInfoPhotos.get(i);
                PhotoInfoEntity photo = editInfoPhotos.get(i);
                if (photoInfo.getId() != photo.getId()) {
                    photoEntitiesFlag = true;
                    break;
                }
            }
        }
        /**
         * 性别是否修改
         */
        boolean genderFlag = false;
        /**
         * 个性签名是否修改
         */
        boolean declarationFlag = false;
        if (editInfo.getDeclaration() == null) {
            editInfo.setDeclaration("");
        }
        if (originalEditInfo.getDeclaration() == null) {
            originalEditInfo.setDeclaration("");
        }
        if (!editInfo.getDeclaration().equals(originalEditInfo.getDeclaration())) {
            declarationFlag = true;
        }
        /**
         * 生日是否修改
         */
        boolean birthdayFlag = false;
        // An empty birthday row is not compared; otherwise the row text is turned back into a
        // timestamp and compared with the snapshot, an empty conversion counting as 0.
        if (!StringUtils.isEmpty(tv_birthday.getText().toString())) {
            String Temp = DateUtils.toTimestamp(tv_birthday.getText().toString());
            if (StringUtils.isEmpty(Temp)) {
                Temp = "0";
            }
            if (originalEditInfo.getBirthday() != Double.valueOf(Temp)) {
                birthdayFlag = true;
            }
        }
        /**
         * 音频信息是否修改
         */
        boolean audioFlag = false;
        if (originalEditInfo.getAudio() != null) {
            String audioTemp = originalEditInfo.getAudio().getUrl();
            if (editInfo.getAudio() != null && !audioTemp.equals(editInfo.getAudio().getUrl())) {
                audioFlag = true;
            }
        } else {//最开始null，修改后不为null
            if (editInfo.getAudio() != null) {
                audioFlag = true;
            }
        }
        /**
         * 交友头像是否修改
         */
        boolean avatarFlag = false;
        if (originalEditInfo.getMeet_avatar() != null) {
            String headerTemp = originalEditInfo.getMeet_avatar();
            if (editInfo.getMeet_avatar() != null && !headerTemp.equals(editInfo.getMeet_avatar())) {
                avatarFlag = true;
            }
        } else {//最开始null，修改后不为null
            if (editInfo.getMeet_avatar() != null) {
                avatarFlag = true;
            }
        }
        /**
         * 昵称是否修改
         */
        boolean nickNameFlag = false;
        if (editInfo.getNickname() == null) {
            editInfo.setNickname("");
        }
        if (originalEditInfo.getNickname() == null) {
            originalEditInfo.setNickname("");
        }
        if (!editInfo.getNickname().equals(originalEditInfo.getNickname())) {
            nickNameFlag = true;
        }
        /**
         * 性别是否修改
         */
        if (editInfo.getGender() != originalEditInfo.getGender()) {
            genderFlag = true;
        }
        /**
         * 居住地是否修改
         */
        boolean habitationFlag = false;
        if (editInfo.getHabitation() == null) {
            editInfo.setHabitation("");
        }
        if (originalEditInfo.getHabitation() == null) {
            originalEditInfo.setHabitation("");
        }
        if (!editInfo.getHabitation().equals(originalEditInfo.getHabitation())) {
            habitationFlag = true;
        }
        /**
         * 身高是否修改
         */
        boolean heightFlag = false;
        if (editInfo.getHeight() != originalEditInfo.getHeight()) {
            heightFlag = true;
        }
        /**
         * 体重是否修改
         */
        boolean weightFlag = false;
        if (editInfo.getWeight() != originalEditInfo.getWeight()) {
            weightFlag = true;
        }
        /**
         * 学历是否修改
         */
        boolean educationFlag = false;
        if (editInfo.getEducation() != originalEditInfo.getEducation()) {
            educationFlag = true;
        }
        /**
         * 职业是否修改
         */
        boolean jobFlag = false;
        if (editInfo.getJob() != originalEditInfo.getJob()) {
            jobFlag = true;
        }
        /**
         * 收入是否修改
         */
        boolean incomeFlag = false;
        if (editInfo.getIncome() != originalEditInfo.getIncome()) {
            incomeFlag = true;
        }
        /**
         * 房子是否修改
         */
        boolean houseFlag = false;
        if (editInfo.getHouse() != originalEditInfo.getHouse()) {
            houseFlag = true;
        }
        /**
         * 车子是否修改
         */
        boolean carFlag = false;
        if (editInfo.getCar() != originalEditInfo.getCar()) {
            carFlag = true;
        }
        /**
         * 恋爱状况是否修改
         */
        boolean fellingFlag = false;
        if (editInfo.getMarital_status() != originalEditInfo.getMarital_status()) {
            fellingFlag = true;
        }
        /**
         * 隐私状态是否修改
         */
        boolean privacyFlag = false;
        if (editInfo.getPrivacy_status() != originalEditInfo.getPrivacy_status()) {
            privacyFlag = true;
        }
        /**
         * 基础资料是否修改
         */
        boolean basicModifyFlag = false;
        if (editInfo.isBasicModify()) {
            basicModifyFlag = true;
        }
        /**
         * 想要的年龄是否修改
         */
        boolean wantAgeFlag = false;
        if (editInfo.getWant_age() != originalEditInfo.getWant_age()) {
            wantAgeFlag = true;
        }
        /**
         * 想要的身高是否修改
         */
        boolean wantHeightFlag = false;
        if (editInfo.getWant_height() != originalEditInfo.getWant_height()) {
            wantHeightFlag = true;
        }
        /**
         * 想要的收入是否修改
         */
        boolean wantIncomeFlag = false;
        if (editInfo.getWant_income() != originalEditInfo.getWant_income()) {
            wantIncomeFlag = true;
        }
        /**
         * 备注称是否修改
         */
        boolean remarkFlag = false;
        if (editInfo.getRemark() == null) {
            editInfo.setRemark("");
        }
        if (originalEditInfo.getRemark() == null) {
            originalEditInfo.setRemark("");
        }
        if (!editInfo.getRemark().equals(originalEditInfo.getRemark())) {
            remarkFlag = true;
        }
        if (photoEntitiesFlag || declarationFlag || birthdayFlag || audioFlag || avatarFlag || nickNameFlag || genderFlag || habitationFlag || heightFlag
                || weightFlag || educationFlag || jobFlag || incomeFlag || houseFlag || carFlag || fellingFlag || privacyFlag || basicModifyFlag || wantAgeFlag
                || wantHeightFlag || wantIncomeFlag || remarkFlag) {
            return true;
        }
        return false;
    }

    /**
     * Back goes through the same discard check as the close button.
     */
    @Override
    public void onBackPressed() {
        confirmDiscardEdit();
    }

    /**
     * When the loading view is still up and the session is now logged in, the profile is reloaded.
     * Tags are always redrawn from MyApplication.mTags, at most 10, so the list shown follows
     * whatever is stored there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLoadingView != null && mLoadingView.isShowing() && UserSession.getInstance().isLogin()) {
            mLoadingView.hide();
            reloadEditInfo();
        }
        //首先看是不是由全局变量控制的刷新
        if (MyApplication.mTags.size() > 0) {
            lab_tags.setVisibility(View.VISIBLE);
            if (MyApplication.mTags.size() >= 10) {
                tv_label.setVisibility(View.GONE);
                tagsAdapter.setData(MyApplication.mTags.subList(0, 10));
            } else {
                tagsAdapter.setData(MyApplication.mTags);
                tv_label.setVisibility(View.VISIBLE);
            }
        } else {
            lab_tags.setVisibility(View.GONE);
        }
    }

    /**
     * Only results with type "type_edit" are handled. A successful file upload is registered as
     * the avatar through avatarUploader; on ret 0 with data it resets caches, shows the new
     * avatar, stores the verify state, deletes any cover made by saveVideoFrameCover, posts
     * AvatarUpdatedEvent and continues the save with uploadPendingPhotos. Failures close the
     * dialog and show a toast.
     */
    public void onEvent(FileUploadEvent event) {
        if ("type_edit".equals(event.getType())) {
            if (event.isSuccess()) {//更新头像
                avatarUploader.upload(UrlBuilder.buildUrlPayed(new StringBuilder(), ""), event.getPath(), new ApiCallback<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> result) {
                        if (result.getRet() == 0) {
                            if (result.getData() != null) {
                                BaseSettingUtils.getInstance().reset();
                                SystemCookieUtil.removeCookie();
                                Uri uri = Uri.parse(result.getData().getAvatar());
                                AvatarImageLoader.INSTANCE.loadWithPlaceholder(img_head, uri, R.mipmap.ic_default_icon);
                                AccountUtils.setAvatarInfo(result.getData().getIs_avatar_verify(), result.getData().getAvatar());
                                LogUtils.info("UploadUserAvatarEvent", "faceUrl===>" + result.getData().getAvatar());
                                Toast.makeText(EditPersonInfoActivity.this, "上传头像成功", Toast.LENGTH_SHORT).show();
                                //删除本地视频生成的封面
                                if (!StringUtils.isEmpty(coverVideoPath)) {
                                    File coverVideo = new File(coverVideoPath);
                                    if (coverVideo.exists()) {
                                        coverVideo.delete();
                                        LogUtils.debug("删除本地视频封面成功");
                                    }
                                }
                                MyApplication.getBus().post(new AvatarUpdatedEvent(0));
                                uploadPendingPhotos();
                            } else {
                                Toast.makeText(EditPersonInfoActivity.this, result.getText(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ResultUploadAvatarEntity.AvatarEntity> result, int ret) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ResultUploadAvatarEntity.AvatarEntity>> call, Throwable throwable, int id) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(EditPersonInfoActivity.this, "上传头像失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAfter() {

                    }
                });
            } else {
                Toast.makeText(this, "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps the birthday rows and userData in step with the session whenever user info is updated
     * elsewhere.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        refreshBirthdayDisplay();
    }
}
