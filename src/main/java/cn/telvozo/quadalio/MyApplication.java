/*
 * Sets up the app process at launch and holds state that screens share through public static
 * fields. onCreate copies build resources into AppConstants and connects the base modules' hooks:
 * router, network errors, event bus, skins and emoji lookup. It then sets up storage, image
 * loading and activity lifecycle callbacks that track foreground and background moves. After that
 * it runs the debugger and native-library guard, and, once the privacy policy is agreed, lateInit
 * starts third-party SDKs and the IM client. The IM listeners turn server command messages into
 * logout, profile, affair and module updates posted on the event bus.
 */
package cn.telvozo.quadalio;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.CursorWindow;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;

import app.config.AppConstants;
import config.AppState;

import boot.ContextAttacher;

import chat.ImConnector;
import chat.MessageSendHandler;
import chat.UnreadManager;

import cn.telvozo.quadalio.activity.Chat.AlertDialog;
import cn.telvozo.quadalio.activity.Chat.ApplyAddGroupActivity;
import cn.telvozo.quadalio.activity.Chat.BaiduMapActivity;
import cn.telvozo.quadalio.activity.Chat.ChatActivity;
import cn.telvozo.quadalio.activity.Chat.ChatFriendActivity;
import cn.telvozo.quadalio.activity.Chat.ChatRecentlyActivity;
import cn.telvozo.quadalio.activity.Chat.FreeMapActivityWithNavigation;
import cn.telvozo.quadalio.activity.Chat.MessageCommentNoticeActivity;
import cn.telvozo.quadalio.activity.Chat.MessageLikeActivity;
import cn.telvozo.quadalio.activity.Chat.VoiceCallMsgActivity;
import cn.telvozo.quadalio.activity.DebugInfoActivity;
import cn.telvozo.quadalio.activity.Forum.ForumPlateActivity;
import cn.telvozo.quadalio.activity.Forum.ForumPublishActivity;
import cn.telvozo.quadalio.activity.Forum.ForumSearchActivity;
import cn.telvozo.quadalio.activity.Forum.RankListActivity;
import cn.telvozo.quadalio.activity.Forum.SystemPostActivity;
import cn.telvozo.quadalio.activity.GiftListActivity;
import cn.telvozo.quadalio.activity.GuideActivity;
import cn.telvozo.quadalio.activity.HomeSpecialTopicActivity;
import cn.telvozo.quadalio.activity.LoginActivity;
import cn.telvozo.quadalio.activity.My.MyDraftActivity;
import cn.telvozo.quadalio.activity.My.PayMakeFriendsActivity;
import cn.telvozo.quadalio.activity.My.PersonDetailActivity;
import cn.telvozo.quadalio.activity.My.PersonHomeActivity;
import cn.telvozo.quadalio.activity.My.PopularityListActivity;
import cn.telvozo.quadalio.activity.My.SelectContactsActivity;
import cn.telvozo.quadalio.activity.My.SetBakNameActivity;
import cn.telvozo.quadalio.activity.My.UploadFileDetailActivity;
import cn.telvozo.quadalio.activity.My.identification.IdentificationInfoActivity;
import cn.telvozo.quadalio.activity.My.identification.VerifiedResultActivity;
import cn.telvozo.quadalio.activity.My.wallet.MyWalletDetailActivity;
import cn.telvozo.quadalio.activity.My.wallet.PayActivity;
import cn.telvozo.quadalio.activity.Pai.LocationPicker;
import cn.telvozo.quadalio.activity.Pai.PaiDetailActivity;
import cn.telvozo.quadalio.activity.Pai.PaiLikeListActivity;
import cn.telvozo.quadalio.activity.Pai.PaiMyTopicActivity;
import cn.telvozo.quadalio.activity.Pai.PaiNewTopicActivity;
import cn.telvozo.quadalio.activity.Pai.PaiPublishActivity;
import cn.telvozo.quadalio.activity.Pai.PaiTagActivity;
import cn.telvozo.quadalio.activity.Pai.Pai_NearDynamicActivity;
import cn.telvozo.quadalio.activity.Pai.RewardActivity;
import cn.telvozo.quadalio.activity.Pai.VideoPlayActivity;
import cn.telvozo.quadalio.activity.Setting.ManagerAccountActivity;
import cn.telvozo.quadalio.activity.StartActivity;
import cn.telvozo.quadalio.activity.VideoFullScreenActivity;
import cn.telvozo.quadalio.activity.circle.CircleMemberActivity;
import cn.telvozo.quadalio.activity.expression.ExpressionSortActivity;
import cn.telvozo.quadalio.activity.infoflowmodule.delegateadapter.ForumPlateTopDelegateAdapter;
import cn.telvozo.quadalio.activity.live.StartLiveActivity;
import cn.telvozo.quadalio.activity.photo.CaptureActivity;
import cn.telvozo.quadalio.activity.photo.NewCropImageActivity;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveActivity;
import cn.telvozo.quadalio.activity.photo.PhotoSeeAndSaveChatActivity;
import cn.telvozo.quadalio.activity.photo.SeeSelectedPhotoActivity;
import cn.telvozo.quadalio.activity.photo.editpic.EditPicActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewCameraActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewEditPicListActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewFilePhotoSeeSelectedActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPhotoActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewPublishEditPhotoActivity;
import cn.telvozo.quadalio.activity.photo.refactor.NewViewVideoActivity;
import cn.telvozo.quadalio.activity.redpacket.RedPacketDetailsActivity;
import cn.telvozo.quadalio.activity.redpacket.RewardRedPackDetailActivity;
import cn.telvozo.quadalio.activity.redpacket.SendRedPacketActivity;
import cn.telvozo.quadalio.activity.weather.SearchCityActivity;
import cn.telvozo.quadalio.activity.weather.WeatherDetailActivity;
import cn.telvozo.quadalio.base.retrofit.NetErrorHandler;
import cn.telvozo.quadalio.entity.chat.MyGroupEntity;
import cn.telvozo.quadalio.entity.chat.ResultContactsEntity;
import cn.telvozo.quadalio.entity.forum.ForumListActivityEntity;
import cn.telvozo.quadalio.fragment.channel.ChannelFragment;
import cn.telvozo.quadalio.fragment.circle.OtherZhibuActivity;
import cn.telvozo.quadalio.fragment.video.PayContentVideoDetailActivity;
import cn.telvozo.quadalio.powerfusearch.activity.PowerfulSearchActivity;
import cn.telvozo.quadalio.util.AccountUtils;
import cn.telvozo.quadalio.util.ActivityState;
import cn.telvozo.quadalio.util.AffairNotifier;
import cn.telvozo.quadalio.util.BuildInfo;
import cn.telvozo.quadalio.util.NetErrorUtils;
import cn.telvozo.quadalio.util.NetworkConfig;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.WebViewInitializer;
import cn.telvozo.quadalio.util.log.QFLogUtils;
import cn.telvozo.quadalio.webviewlibrary.SystemWebviewActivity;

import collect.CollectApi;
import collect.NoOpCollectApi;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.quadalio.DisplayRules;
import com.quadalio.module_delegate_adapter.BaseQfDelegateAdapter;
import com.quadalio.qfim.core.ImAccountVerifier;
import com.quadalio.qfim.core.ImCore;
import com.quadalio.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.business.newforum.GetDataListener;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.MapAddressResultData;
import com.cyrofen.base.entity.cmd.UpdateUserInfoEvent;
import com.cyrofen.base.entity.emoji.Emojicon;
import com.cyrofen.base.entity.event.UpdateModuleEvent;
import com.cyrofen.base.entity.event.chat.RefreshChatEvent;
import com.cyrofen.base.entity.event.chat.RefreshChatHistoryEvent;
import com.cyrofen.base.entity.event.chat.UpdateUnreadLabelEvent;
import com.cyrofen.base.entity.forum.ResultAllForumEntity;
import com.cyrofen.base.entity.gold.AffairEntity;
import com.cyrofen.base.entity.gold.JudgeNewGiftEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.entity.my.TagsData;
import com.cyrofen.base.entity.photo.FileEntity;
import com.cyrofen.base.entity.user.UserInfoEntity;
import com.cyrofen.base.module.ForumPlateTopAdapterCreator;
import com.cyrofen.base.retrofit.RetrofitTemp;
import com.cyrofen.base.retrofit.rx.BaseObserver;
import com.cyrofen.base.router.OnJumpListener;
import com.cyrofen.base.router.QfRouterClass;
import com.cyrofen.base.util.BaseInit;
import com.cyrofen.base.util.ChatUtils;
import com.cyrofen.base.util.DefaultBus;
import com.cyrofen.base.util.DeviceUtils;
import com.cyrofen.base.util.DisplayRulesProxy;
import com.cyrofen.base.util.ScreenAdaptUtils;
import com.cyrofen.base.util.SecretUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.LogSwitch;
import com.cyrofen.base.wedgit.QfRefreshHeader;
import com.cyrofen.base.wedgit.expression.ExpressionDataManager;
import com.cyrofen.base.wedgit.expression.entity.EveryExpression;
import com.cyrofen.base.wedgit.expression.entity.ExpressionClassification;
import com.cyrofen.skinlibrary.BaseAttributeProcessor;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.wangjing.dbhelper.model.AddImgTextEntity;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ProcessUtils;
import com.wangjing.utilslibrary.ResUtils;
import com.wangjing.utilslibrary.StringUtils;

import content.ContentSdk;

import app.crash.CrashHandler;

import database.DatabaseManager;
import database.ReadHistoryDb;

import de.greenrobot.event.EventBus;

import delegate.DelegateAdapterWrapper;

import event.ShowFullAdEvent;

import image.ImageLoader;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import live.LiveFloatManager;

import location.LocationManager;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import novel.NovelSdk;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceManager;

import router.ActionRouter;
import router.PageCacheRegistry;

import account.UserSession;

import statusbar.StatusBarUtils;

import thirdparty.ThirdPartySdk;

import tongdun.TongdunHelper;

import app.upload.DraftFloatManager;
import skin.attrs.CircleIndicatorDrawableProcessor;
import skin.attrs.CircleIndicatorUnselectedDrawableProcessor;
import skin.attrs.CommonTabIndicatorColorProcessor;
import skin.attrs.CommonTabTextSelectColorProcessor;
import skin.attrs.FilterTabMainColorProcessor;
import skin.attrs.PagerStripIndicatorColorProcessor;
import skin.attrs.PagerStripTextColorProcessor;
import skin.attrs.TabIndicatorColorProcessor;
import skin.attrs.TabSelectedTextColorProcessor;
import skin.attrs.VariableButtonBackgroundProcessor;

/**
 * Application  入口
 *
 */
public class MyApplication extends Application {
    public static final String TAG = "MyApplication";
    /**
     * Draft items of a forum post being composed. getForumPTList recreates the list if a caller
     * has set this field to null.
     */
    public static List<AddImgTextEntity> forumPhotoTextList = new ArrayList<>();
    /**
     * Forum tree loaded from the server. It stays null until onCreate creates an empty list, so
     * addAllForumData, followForumPlate and the restart paths that clear it must not run before
     * onCreate.
     */
    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> parentForumsList;
    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> uploadFailedThreadList = new ArrayList<>();
    public static List<MyGroupEntity.MyGroupList.MyGroupData> groupEntityList;
    /**
     * Created lazily by getBus. Every bus call in this class, and the DefaultBus bridge set up in
     * initDefaultBus, goes through getBus, so they all share this one instance.
     */
    public static EventBus bus;
    /**
     * Set to the Application itself in onCreate. getSiteId, getUmid, initMapSdk, initBuryPoint and
     * several callbacks read resources and services through it, so they throw a null pointer if
     * called before onCreate assigns it.
     */
    public static Context mContext;
    /**
     * Holds the most recently started LoginAuthActivity, stored by onActivityStarted.
     */
    public static Context umAuthContext;

    /**
     * Marks hasSearchState as not yet set, so the getter falls back to the stored preference
     * instead of the field.
     */
    public static final int NO_VALUE = -1;

    public static String cachedValue;
    public static String sync_avatar_path;
    public static String init_avatar_path;
    public static JudgeNewGiftEntity.DataEntity judgeNewData;
    public static List<String> imagPathInPhone = new ArrayList<>();
    public static String rewardTxt;
    /**
     * Maps an app user id to its IM id. addId fills it and getHxId reads it, returning an empty
     * string for ids it does not hold.
     */
    public static final Map<String, String> hxIdMap = new HashMap();
    /**
     * Shown or hidden state per dialog name. An absent name reads as false in getDialogState.
     */
    public static final Map<String, Boolean> customDialogStates = new HashMap();
    public static List<TagsData> mTags = new ArrayList();
    public static ResultContactsEntity.ContactsDataEntity contactsDataEntity;
    /**
     * True while a login-status check started by onOtherDeviceLogin is pending. onActivityStarted
     * skips the IM connect while it is set, and each observer's onAfter clears it when the request
     * ends, whether it succeeded or failed.
     */
    public static boolean otherDeviceLoginInProgress = false;

    /**
     * When false, the next move to the foreground skips notification clearing, the config refresh
     * and the ad check, and sets this back to true. Clearing it therefore suppresses exactly one
     * foreground pass.
     */
    public static boolean showAd = true;
    /**
     * When false, the next move to the background skips the "running in background" toast and sets
     * this back to true, so clearing it silences exactly one toast.
     */
    public static boolean showHackHint = true;
    /**
     * 已启动的Activity个数
     */
    public int startedActivityCount = 0;
    /**
     * Time at which a background push payload was last captured from a resumed activity's intent.
     * The stored link is opened only within three minutes of this time, and 0 means nothing is
     * pending.
     */
    public long bgNotifyTime = 0;

    //是否首次配置
    public static boolean mIsConfigFirstConfig = true;
    //保存最近一次更新配置的时间戳（用于3小时更新配置使用）
    public static long mConfigLastUpdateTime = 0;

    /**
     * Selected video files. setVideoFile replaces the reference with the caller's list.
     */
    public static List<FileEntity> mVideoFilePathList = new ArrayList<>();

    /**
     * Replaces the contents in place rather than the reference, so code that already holds the
     * list from getParentForumsList sees the new forums. It throws if called before onCreate,
     * because parentForumsList starts out null.
     */
    public static void addAllForumData(List<ResultAllForumEntity.DataEntity.ForumsEntity> resultAllForumEntity) {
        parentForumsList.clear();
        parentForumsList.addAll(resultAllForumEntity);
    }

    /**
     * 发帖时的草稿
     *
     * @return
     */
    public static List<AddImgTextEntity> getForumPTList() {
        // Recreates the list when a caller has nulled the field, so the result is never null. Both
        // branches return the same field.
        if (forumPhotoTextList != null) {

            return forumPhotoTextList;
        } else {

            forumPhotoTextList = new ArrayList<>();
        }
        return forumPhotoTextList;
    }

    /**
     * 发帖失败时的草稿
     */
    public static List<ForumListActivityEntity.DataEntity.ThreadEntity> getUploadFailedList() {
        // Same null-recreation rule as getForumPTList: the list handed out is never null, and
        // callers share and mutate this one instance.
        if (uploadFailedThreadList != null) {
            return uploadFailedThreadList;
        } else {
            uploadFailedThreadList = new ArrayList<>();
        }
        return uploadFailedThreadList;
    }

    public static List<String> getImagPathInPhone() {
        return imagPathInPhone;
    }

    public static void setImagPathInPhone(List<String> imagPathInPhone) {
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // getImagPathInPhone.
        MyApplication.imagPathInPhone = imagPathInPhone;
    }

    public static List<FileEntity> getVideoFilePathList() {
        return mVideoFilePathList;
    }

    public static void setVideoFile(List<FileEntity> fileEntityList) {

        mVideoFilePathList = fileEntityList;
    }

    public static JudgeNewGiftEntity.DataEntity getJudgeNewData() {
        return judgeNewData;
    }

    public static void setJudgeNewData(JudgeNewGiftEntity.DataEntity data) {
        judgeNewData = data;
    }

    public static String getRewardTxt() {
        return rewardTxt;
    }

    public static void setRewardTxt(String text) {
        rewardTxt = text;
    }

    public static EventBus getBus() {
        // No bus exists until the first call. initDefaultBus routes the base module's register and
        // post calls through here as well.
        if (bus == null) {

            bus = new EventBus();
        }

        return bus;
    }


    public static boolean playVideoAnyway = false;

    public static boolean getPlayVideoAnyway() {
        // True either when setPlayVideoAnyway set the flag or when the configured site id is 1672;
        // in the second case the flag's value does not matter.
        return playVideoAnyway || AppConstants.siteId == 1672;
    }

    public static void setPlayVideoAnyway(boolean playVideoAnyway) {
        MyApplication.playVideoAnyway = playVideoAnyway;
    }

    public static String getSync_avatar_path() {
        return sync_avatar_path;
    }

    public static void setSync_avatar_path(String sync_avatar_path) {
        MyApplication.sync_avatar_path = sync_avatar_path;
    }

    public static String getInit_avatar_path() {
        return init_avatar_path;
    }

    public static void setInit_avatar_path(String init_avatar_path) {
        MyApplication.init_avatar_path = init_avatar_path;
    }

    public static List<MyGroupEntity.MyGroupList.MyGroupData> getGroupEntityList() {
        return groupEntityList;
    }

    public static void setGroupEntityList(List<MyGroupEntity.MyGroupList.MyGroupData> temp) {

        groupEntityList = temp;
    }

    public static String getHxId(String qfId) {
        // Returns the mapped IM id, or an empty string when qfId is empty or has no entry.
        if (!StringUtils.isEmpty(qfId) && hxIdMap.containsKey(qfId)) {
            return hxIdMap.get(qfId);
        }
        return "";
    }

    public static void addId(String qfId, String hxId) {
        // Pairs in which either id is empty are silently dropped. A repeated qfId overwrites the
        // IM id stored earlier.
        if (!StringUtils.isEmpty(qfId) && !StringUtils.isEmpty(hxId) && hxIdMap != null) {
            hxIdMap.put(qfId, hxId);
        }
    }

    public static void setCustomDialogState(String dialogName, boolean isShow) {
        // Empty names are ignored, so getDialogState keeps reporting false for them.
        if (StringUtils.isEmpty(dialogName)) {
            return;
        }
        if (customDialogStates != null) {
            customDialogStates.put(dialogName, isShow);
        }
    }

    public static boolean getDialogState(String dialogName) {
        if (!StringUtils.isEmpty(dialogName)) {
            // Names never stored read as not shown. The stored Boolean always comes from a
            // primitive, so the unboxing on return has a value.
            if (customDialogStates.containsKey(dialogName)) {

                return customDialogStates.get(dialogName);
            }
        }
        return false;
    }


    public static int getSiteId() {
        // Reads the site_id integer resource through mContext, so this works only after onCreate
        // has assigned mContext.
        int siteId = mContext.getResources().getInteger(R.integer.site_id);
        return siteId;
    }

    public static String getUmid() {
        // A UMID already saved in preferences wins. Otherwise it is fetched from the analytics SDK
        // and saved only when non-empty, so an empty result is retried on the next call instead of
        // being cached.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getString("umid", ""))) {
            return PreferenceManager.getInstance().getString("umid", "");
        }
        String umidString = UMConfigure.getUMIDString(mContext);
        if (TextUtils.isEmpty(umidString)) {
            return "";
        }
        PreferenceManager.getInstance().putString("umid", umidString);
        return umidString;
    }

    /**
     * Starts at 1. addchannelAuth pre-increments it under the class lock, so the first call
     * returns 2, the next 3, and so on.
     */
    public static int channelAuthCount = 1;//频道Auth计数

    public static synchronized int addchannelAuth() {
        return ++channelAuthCount;
    }

    //查询未读数状态
    public static int queryDotState = 0;
    //首页频道是否编辑
    public static boolean hasColumnEdit = false;
    /**
     * Loaded from the open_umeng_push preference, with a default of true, at the start of
     * onCreate.
     */
    public static boolean pushStatus = false; //推送状态
    public static String pushErrStr = "";
    public static String thirdPushToken = null; // 三方推送token
    public static String thirdPushTokenErr = null;

    /**
     * 视为系统库的so路径前缀
     */
    public static final String[] systemPathPrefixes = {
        "/system/",
        "/system_ext/",
        "/system_root/",
        "/vendor/",
        "/vendor_dlkm/",
        "/product/",
        "/odm/",
        "/odm_dlkm/",
        "/oem/",
        "/apex/",
        "/data/app/",
        "/data/user/",
        "/data/user_de/",
        "/data/data/",
        "/data/adb/"
    };

    /**
     * All setup runs in a fixed order inside one try that catches only
     * Resources.NotFoundException. A missing resource silently skips the rest of that block, while
     * any other exception still fails the launch. The guard thread and lateInit sit outside the
     * try and run either way.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            pushStatus = PreferenceManager.getInstance().getBoolean("open_umeng_push", true);

            // Build-time resources (names, site id, version, keys, channel, build type) go into
            // AppConstants first. Later steps in this method read AppConstants, for example the
            // image loader's User-Agent header.
            AppConstants.init(getResources().getString(R.string.app_name_pinyin)
                , getResources().getString(R.string.app_name)
                , getResources().getString(R.string.pai_name)
                , getResources().getString(R.string.forum_name)
                , getResources().getString(R.string.versionName)
                , getResources().getInteger(R.integer.site_id)
                , getResources().getString(R.string.versionCode)
                , getResources().getString(R.string.branch)
                , getResources().getString(R.string.commtid)
                , getResources().getString(R.string.inner_version)
                , ResUtils.getString(R.string.package_name)
                , ResUtils.getString(R.string.host)
                , getResources().getString(R.string.has_find_password).equals("true")
                , getResources().getInteger(R.integer.im)
                , ResUtils.getString(R.string.forum_key)
                , ResUtils.getString(R.string.upload_key)
                , ResUtils.getString(R.string.app_private_key_left)
                , ResUtils.getString(R.string.app_private_key_right)
                , getResources().getString(R.string.wx_appId)
                , R.mipmap.ic_launcher
                , getResources().getBoolean(R.bool.open_gdt)
                , getResources().getInteger(R.integer.style_id)
                , BuildInfo.getChannel()
                , BuildInfo.getBuildType()
            );
            // MMKV must be initialised before any MMKV.defaultMMKV() call, such as the
            // baseFunctionMode read below and the im_host override in initIm.
            MMKV.initialize(this);
            BaseInit.init();
            AutoSize.initCompatMultiProcess(this);
            //提前拿到隐私协议同意状态
            BaseSettingUtils.agreedPrivacyPolicy = PreferenceManager.getInstance().getBoolean("checkIsAgreePrivacyPolicy", false);

            CrashHandler.getInstance().init(this);
            initRxErrorHandler();
            initRouter();
            initForumPlateTopAdapter();
            initSkinProcessors();
            initDefaultBus();
            initForumPlateCache();
            initDisplayRules();

            initRetrofit();

            // None of the init calls above reads mContext directly; they only register callbacks,
            // which read it later when they fire. The field is assigned twice with the same value.
            mContext = this;
            // Starts empty; addAllForumData later fills this same instance in place.
            parentForumsList = new ArrayList<>();
            mContext = this;
            // Four-thread pool. The only task given to it here is initLog, so logger setup runs
            // off the main thread.
            Executor executor = Executors.newFixedThreadPool(4);
            ActivityStack.init(this);
            AppState.baseFunctionMode = MMKV.defaultMMKV().decodeBool("useBaseFunctionMode", false);
            DatabaseManager.init(this);
            // Runs on the main thread at every launch. After the first move the legacy table is
            // empty, and later launches only log that no data was found.
            migrateDatabase();

            NetworkConfig.initHttpClient();

            initPlaceholder();
            // An empty VM policy turns off every VM-level StrictMode check, including the file URI
            // exposure check that would otherwise throw for apps targeting API 24 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .build());
            }
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            imageLoader.init(mContext
                , R.color.color_f2f2f2
                , R.color.color_f2f2f2);
            HashMap<String, String> headers = new HashMap<>();
            // Spaces are stripped from the user agent before it is used as the image request
            // header; for example "Foo App 1.0" becomes "FooApp1.0".
            headers.put("User-Agent", AppConstants.userAgent.replaceAll(" ", ""));
            imageLoader.setHeaders(headers);

            executor.execute(() -> {

                initLog();
            });


            // startedActivityCount rises on each start and falls on each stop. A start seen at 0
            // therefore marks a return to the foreground, and a stop that reaches 0 marks leaving
            // it. The time of leaving is stored under new_foreground_time and read back on the
            // next return.
            this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Only the activity whose class name exactly matches this string gets status
                    // bar setup on creation; every other activity is left alone.
                    if ("com.ralmetra.ui.activity.CCBDefaultWebViewActivity".equals(activity.getClass().getName())) {
                        StatusBarUtils.setup(activity);
                    }
                    activity.toString();
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Objects.toString(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Objects.toString(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Objects.toString(activity);
                    // Each resume resets ActivityState.state to 0 and tells the unread manager the
                    // app is visible again.
                    ActivityState.state = 0;
                    UnreadManager.INSTANCE.onAppResumed();
                    // The live-stream float window is shown on every resume, except when the top
                    // activity is the live-start screen itself.
                    if (!ActionRouter.isActivity(ActivityStack.getTopActivity(), QfRouterClass.StartLiveActivity)) {
                        LiveFloatManager.INSTANCE.show(mContext);
                    }
                    // While a conflict is flagged (restartMainTab sets it), every resume
                    // relaunches MainTabActivity. NEW_TASK allows starting it from the stack's
                    // non-activity context, and CLEAR_TOP drops activities above an existing main
                    // tab.
                    if (AppState.isConflict()) {
                        Logger.d("onActivityResumed:isConflict");
                        Intent intent = new Intent(ActivityStack.getContext(), MainTabActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (ActivityStack.tracker.getCurrentActivity() != null) {
                            ActivityStack.tracker.getCurrentActivity().startActivity(intent);
                        } else {
                            ActivityStack.getContext().startActivity(intent);
                        }
                    }
                    // A push payload on the intent is copied to preferences and then blanked in
                    // the extra, so resuming the same activity again does not capture it a second
                    // time or reset bgNotifyTime.
                    if (activity.getIntent() != null) {
                        String text = activity.getIntent().getStringExtra("bg_msg_notify");
                        if (!TextUtils.isEmpty(text)) {
                            bgNotifyTime = System.currentTimeMillis();
                            PreferenceManager.getInstance().putString("bg_msg_notify", text);
                            //消费掉BgMsg
                            activity.getIntent().putExtra("bg_msg_notify", "");

                        }
                    }
                    // The stored link is not opened while the splash StartActivity is current; it
                    // waits for a later resume of another activity within 180,000 ms. Example:
                    // payload captured at t=0 on StartActivity, main screen resumes at t=2 s, the
                    // link opens. If the resume comes at t=4 min instead, nothing opens.
                    if (!(ActivityStack.tracker.getCurrentActivity() instanceof StartActivity)) {
                        if (System.currentTimeMillis() - bgNotifyTime < 3 * 60 * 1000) {
                            //近3分钟有过后台推送消息
                            String notify = PreferenceManager.getInstance().getString("bg_msg_notify", null);
                            // The link is opened once: the saved payload and bgNotifyTime are both
                            // cleared right after.
                            WebLinkUtils.open(activity, notify + "", false);
                            PreferenceManager.getInstance().putString("bg_msg_notify", null);
                            bgNotifyTime = 0;
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    Objects.toString(activity);
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
                public void onActivityStarted(Activity activity) {
                    // The draft float window attaches on every start and detaches in
                    // onActivityStopped, so each visible activity carries it.
                    DraftFloatManager.getInstance().attach(activity);
                    UnreadManager.INSTANCE.onAppStarted();
                    Objects.toString(activity);
                    // Holds the time the app last went to the background, written in
                    // onActivityStopped. 0 means it has not gone to the background yet.
                    long installTime = PreferenceManager.getInstance().getLong("new_foreground_time", 0L);
                    // The welcome-back toast shows only on a return to the foreground (count 0),
                    // only when the first started activity is not the splash screen, and only
                    // after more than 10 s away. Example: left at 100,000 ms, back at 112,000 ms
                    // gives 12,000 > 10,000, so the toast shows.
                    if (startedActivityCount == 0 && activity instanceof StartActivity == false && installTime > 0 && (System.currentTimeMillis() - installTime) > 10 * 1000) {
                        Toast.makeText(activity, "欢迎回来，请确认当前页面为" + ResUtils.getString(R.string.app_name)
                            + "官方页面", Toast.LENGTH_SHORT).show();
                    }
                    if (showAd) {
                        if (startedActivityCount == 0) {

                            // Notification ids saved in the msgId set are cancelled on each return
                            // to the foreground. Each entry is read with parseInt, so it has to be
                            // a decimal integer string.
                            HashSet<String> msgId = PreferenceManager.getInstance().getStringSet("msgId", null);
                            if (msgId != null && msgId.size() > 0) {
                                NotificationManager mNotificationManager = (NotificationManager)
                                    mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                for (String id : msgId) {
                                    mNotificationManager.cancel(Integer.parseInt(id));
                                }
                            }

                            ChatUtils.onAppForeground();
                            LogUtils.e("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到前台 "
                                + activity);
                            //如果不是首次更新配置，且满足3小时更新一次配置条件，需先跳转启动页更新配置后再跳转，否则，走原流程
                            if (mIsConfigFirstConfig || System.currentTimeMillis() - mConfigLastUpdateTime <= 3 * 60 * 60 * 1000 || activity instanceof StartActivity) {
                                showAdIfNeeded(activity);
                            } else {
                                Logger.d("跳转启动页更新配置");
                                Intent intent = new Intent(activity, StartActivity.class);
                                intent.putExtra("update_config", true);
                                activity.startActivity(intent);
                            }
                        }
                    } else {
                        showAd = true;
                    }

                    // The auth web page's first content child is made to fit system windows and
                    // re-apply insets, keeping its content below the status bar.
                    if (activity instanceof AuthWebVeiwActivity) {
                        ViewGroup rootViewGroup = (ViewGroup) getDecorViewGroup(activity);
                        ViewGroup content = (ViewGroup) rootViewGroup.findViewById(android.R.id.content);
                        View rootView = content.getChildAt(0);
                        rootView.setFitsSystemWindows(true);
                        rootView.requestApplyInsets();
                        StatusBarUtils.setup(activity);
                    } else if (activity instanceof LoginAuthActivity) {
                        // -1 is MATCH_PARENT for both width and height, stretching the login-auth
                        // window to full screen.
                        activity.getWindow().setLayout(-1, -1);
                        umAuthContext = activity;
                    }
                    // The IM connects on any non-splash start when a connect is wanted or a chat
                    // is opening, the user is logged in, and no other-device login check is
                    // pending.
                    if (!(activity instanceof StartActivity)) {
                        ImConnector connector = ImConnector.INSTANCE;
                        if ((ImConnector.shouldConnect || activity instanceof ChatActivity)
                            && UserSession.getInstance().isLogin() && !otherDeviceLoginInProgress) {
                            connector.connect();
                        }
                    }
                    // Incremented last, so every check above sees the count from before this
                    // start; 0 there means this start is the return to the foreground.
                    startedActivityCount++;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    Objects.toString(activity);
                    DraftFloatManager.getInstance().detach(activity);
                    // Decremented before the zero check. At 0 no activity is started, and the app
                    // is treated as being in the background.
                    startedActivityCount--;
                    if (startedActivityCount == 0) {
                        if (showHackHint) {
                            Toast.makeText(activity, ResUtils.getString(R.string.app_name)
                                + "已进入后台运行", Toast.LENGTH_SHORT).show();
                        } else {
                            showHackHint = true;
                        }
                        LogUtils.e("***ActivityLifecycle", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                        // This timestamp feeds both the welcome-back toast in onActivityStarted
                        // and the background interval in showAdIfNeeded.
                        PreferenceManager.getInstance().putLong("new_foreground_time", System.currentTimeMillis());
                    }
                }
            });

            AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
                @Override
                public void onAdaptBefore(Object target, Activity activity) {
                    // Before each screen adaptation, the app's own adapter runs first and font
                    // scaling is excluded, so system font size does not change the adapted sizes.
                    ScreenAdaptUtils.adapt(activity);
                    AutoSizeConfig.getInstance().setExcludeFontScale(true);
                }

                @Override
                public void onAdaptAfter(Object target, Activity activity) {

                }
            });

            try {
                // Sets a private platform field by reflection so larger cursor rows fit in one
                // window. Any failure, such as the field not existing on a given Android version,
                // is ignored and the platform default stays.
                Field sCursorWindowSize = CursorWindow.class.getDeclaredField("sCursorWindowSize");    // 100MB is the new size
                sCursorWindowSize.setAccessible(true);
                sCursorWindowSize.set(null, 100 * 1024 * 1024);
            } catch (Exception e) {
            }
        } catch (Resources.NotFoundException e) {
        }

        // Runs whether or not the block above threw NotFoundException, and before lateInit. On a
        // debuggable build, a traced process or an unlisted native library it ends the process at
        // once.
        startSafeGuardThread();

        // Third-party SDKs and the IM client start only when the saved privacy-policy agreement is
        // true; otherwise this launch skips lateInit.
        if (BaseSettingUtils.agreedPrivacyPolicy) {
            //您协议已同意
            lateInit();
        }
    }

    /**
     * Gives the router module this app's navigation. URL jumps, opens and intents go to
     * WebLinkUtils, location picking goes to LocationPicker, and onGetClass turns a QfRouterClass
     * value into an activity or fragment class.
     */
    public final void initRouter() {
        ActionRouter.setOnJumpListener(new OnJumpListener() {
            @Override
            public void onJump(@NonNull Context context, String url, int Code, int method) {
                WebLinkUtils.jump(context, url, Code, method);
            }

            @Override
            public int onJump(@NonNull Context context, String url, @Nullable Boolean isOpenBrowser) {
                return WebLinkUtils.open(context, url, isOpenBrowser);
            }

            @Override
            public Intent onGetIntent(@NonNull Context context, String url, Bundle bundle) {
                return WebLinkUtils.getIntent(mContext, url, bundle);
            }

            @Override
            public Class onGetClass(QfRouterClass type) {
                // Any type without a case here yields null, so a new QfRouterClass value needs its
                // own case, or callers get no class to start.
                switch (type) {
                    case StartActivity:
                        return StartActivity.class;
                    case Login:
                        return LoginActivity.class;
                    case SystemWebviewActivity:
                        return SystemWebviewActivity.class;
                    case PersonDetailActivity:
                        return PersonDetailActivity.class;
                    case ChatActivity:
                        return ChatActivity.class;
                    case AlertDialog:
                        return AlertDialog.class;
                    case PersonHomeActivity:
                        return PersonHomeActivity.class;
                    case PhotoSeeAndSaveActivity:
                        return PhotoSeeAndSaveActivity.class;
                    case RankListActivity:
                        return RankListActivity.class;
                    case GiftListActivity:
                        return GiftListActivity.class;
                    case PaiLikeListActivity:
                        return PaiLikeListActivity.class;
                    case Pai_NearDynamicActivity://邻圈
                        return Pai_NearDynamicActivity.class;
                    case RewardActivity:
                        return RewardActivity.class;
                    case PhotoSeeAndSaveChatActivity:
                        return PhotoSeeAndSaveChatActivity.class;
                    case MyWalletDetailActivity:
                        return MyWalletDetailActivity.class;
                    case RedPacketDetailsActivity:
                        return RedPacketDetailsActivity.class;
                    case PopularityListActivity:
                        return PopularityListActivity.class;
                    case ForumPublishActivity://帖子编辑
                        return ForumPublishActivity.class;
                    case IdentificationInfoActivity:
                        return IdentificationInfoActivity.class;
                    case VerifiedResultActivity:
                        return VerifiedResultActivity.class;
                    case ChatFriendActivity:
                        return ChatFriendActivity.class;
                    case MessageCommentNoticeActivity:
                        return MessageCommentNoticeActivity.class;
                    case MessageLikeActivity:
                        return MessageLikeActivity.class;
                    case SearchCityActivity:
                        return SearchCityActivity.class;
                    case WeatherDetailActivity:
                        return WeatherDetailActivity.class;
                    case OtherZhibuActivity:
                        return OtherZhibuActivity.class;
                    case CircleMemberActivity:
                        return CircleMemberActivity.class;
                    case ForumSearchActivity:
                        return ForumSearchActivity.class;
                    case PowerfulSearchActivity:
                        return PowerfulSearchActivity.class;
                    case PaiMyTopicActivity:
                        return PaiMyTopicActivity.class;
                    case PaiNewTopicActivity:
                        return PaiNewTopicActivity.class;
                    case PaiTagActivity:
                        return PaiTagActivity.class;
                    case ApplyAddGroupActivity:
                        return ApplyAddGroupActivity.class;
                    case VideoFullScreenActivity:
                        return VideoFullScreenActivity.class;
                    case RewardRedPackDetailActivity:
                        return RewardRedPackDetailActivity.class;
                    case ForumPlateActivity:
                        return ForumPlateActivity.class;
                    case PayActivity:
                        return PayActivity.class;
                    case PayMakeFriendsActivity:
                        return PayMakeFriendsActivity.class;
                    case SelectContactsActivity:
                        return SelectContactsActivity.class;
                    case NewCropImageActivity:
                        return NewCropImageActivity.class;
                    case NewPhotoActivity:
                        return NewPhotoActivity.class;
                    case NewCameraActivity:
                        return NewCameraActivity.class;
                    case NewViewVideoActivity:
                        return NewViewVideoActivity.class;
                    case NewPublishEditPhotoActivity:
                        return NewPublishEditPhotoActivity.class;
                    case NewFilePhotoSeeSelectedActivity:
                        return NewFilePhotoSeeSelectedActivity.class;
                    case EditPicActivity:
                        return EditPicActivity.class;
                    case NewEditPicListActivity:
                        return NewEditPicListActivity.class;
                    case VideoPlayActivity:
                        return VideoPlayActivity.class;
                    case SeeSelectedPhotoActivity:
                        return SeeSelectedPhotoActivity.class;
                    case ChatRecentlyActivity:
                        return ChatRecentlyActivity.class;
                    case SetBakNameActivity:
                        return SetBakNameActivity.class;
                    case SendRedPacketActivity:
                        return SendRedPacketActivity.class;
                    case PaiDetailActivity:
                        return PaiDetailActivity.class;
                    case BaiduMapActivity:
                        return BaiduMapActivity.class;
                    case FreeMapActivityWithNavigation:
                        return FreeMapActivityWithNavigation.class;
                    case ExpressionSortActivity:
                        return ExpressionSortActivity.class;
                    case ChannelFragment:
                        return ChannelFragment.class;
                    case SystemPostActivity:
                        return SystemPostActivity.class;
                    case GuideActivity:
                        return GuideActivity.class;
                    case StartLiveActivity:
                        return StartLiveActivity.class;
                    case MainTabActivity:
                        return MainTabActivity.class;
                    case UploadFileDetailActivity:
                        return UploadFileDetailActivity.class;
                    case MyDraftActivity:
                        return MyDraftActivity.class;
                    case CaptureActivity:
                        return CaptureActivity.class;
                    case DebugInfoActivity:
                        return DebugInfoActivity.class;
                    case PayContentVideoDetailActivity:
                        return PayContentVideoDetailActivity.class;
                    case VoiceCallMsgActivity:
                        return VoiceCallMsgActivity.class;
                    case PaiPublishActivity:
                        return PaiPublishActivity.class;
                    case ManagerAccountActivity:
                        return ManagerAccountActivity.class;
                    default:
                        return null;
                }
            }

            @Override
            public void startWithCallBackForNavigate(
                @NonNull Context context,
                @Nullable String accesstoken,
                @Nullable String latitude,
                @Nullable String longitude,
                boolean decodePoi,
                @NonNull String mapMode,
                @NonNull GetDataListener<MapAddressResultData> listener) {
                LocationPicker.start(context, accesstoken, latitude, longitude, decodePoi, mapMode, listener);
            }

            @Override
            public void toTypeIntent(@NonNull Context context, int typeId, @NonNull String typeName, @NonNull String typeDesc, String typeNum,
                                     int qf_style, @NonNull String extraInfo) {
                WebLinkUtils.toTypeIntent(context, typeId, typeName, typeDesc, typeNum, qf_style, extraInfo);
            }
        });
    }

    /**
     * Routes the base network layer's error codes to NetErrorHandler and its failure handling to
     * NetErrorUtils.
     */
    public final void initRetrofit() {
        RetrofitTemp.INSTANCE.setListener(new RetrofitTemp.RetrofitTempListener() {
            @Override
            public void netErrorHandler(int retId, String msg, @NonNull String urlStr) {
                NetErrorHandler.handleRet(retId, msg, urlStr);
            }

            @Override
            public void handleFailure(@NonNull String unionId, @NonNull String loginToken) {
                NetErrorUtils.handleFailure(unionId, loginToken);
            }
        });
    }

    /**
     * Connects DefaultBus in the base module to this class's EventBus, so subscribers registered
     * through either side receive the same events, sticky ones included.
     */
    public final void initDefaultBus() {
        DefaultBus.INSTANCE.setListener(new DefaultBus.EventBusListener() {
            @Override
            public void register(@NonNull Object subscriber) {
                getBus().register(subscriber);
            }

            @Override
            public void unregister(@NonNull Object subscriber) {
                getBus().unregister(subscriber);
            }

            @Override
            public void post(@NonNull Object event) {
                getBus().post(event);
            }

            @Override
            public void postSticky(@NotNull Object event) {
                getBus().postSticky(event);
            }
        });
    }

    public final void initRxErrorHandler() {
        // RxJava 2 sends errors that no subscriber can receive to this handler. Without a handler
        // it rethrows them on the current thread, which crashes the app, so here they are dropped.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // 忽略未被处理的 Rx 异常
            }
        });
    }

    public final void initForumPlateCache() {
        PageCacheRegistry.INSTANCE.register("ForumPlateActivity");
    }


    public final void initBuryPoint() {
        // The bury-point SDK is given the site hostname, site id, device id, version name and the
        // key from SecretUtils. It reads mContext, so it must run after onCreate, which lateInit
        // guarantees.
        final String secretKey = SecretUtils.getSecretKey();
        BuryPointManager.getInstance().init(mContext, ResUtils.getString(R.string.site_hostname), "" + AppConstants.siteId, DeviceUtils.INSTANCE.getDeviceId(), ResUtils.getString(R.string.versionName), secretKey);
    }

    public final void initForumPlateTopAdapter() {
        // The creator in the base module calls back into this delegate. cleanData and addData cast
        // the adapter to ForumPlateTopDelegateAdapter, so they accept only adapters made by
        // createAdapter here; any other adapter throws ClassCastException.
        ForumPlateTopAdapterCreator.INSTANCE.setDelegate(new ForumPlateTopAdapterCreator.ForumPlateTopDelegate() {
            @NonNull
            @Override
            public DelegateAdapterWrapper createAdapter(@NonNull Context context, @NonNull RecyclerView.RecycledViewPool recycledViewPool, @NonNull VirtualLayoutManager layoutManager) {
                BaseQfDelegateAdapter adapter = new ForumPlateTopDelegateAdapter(context, recycledViewPool, layoutManager, 0);
                // The wrapper carries the adapter together with its list of child adapters, which
                // the base module needs for the virtual layout.
                return new DelegateAdapterWrapper(adapter, adapter.getAdapters());
            }

            @Override
            public void cleanData(@NonNull RecyclerView.Adapter<?> adapter) {
                ((ForumPlateTopDelegateAdapter) adapter).cleanData();
            }

            @Override
            public void addData(@NonNull RecyclerView.Adapter<?> adapter, @NonNull List<ModuleItemEntity> listDataBeans) {
                ((ForumPlateTopDelegateAdapter) adapter).addData(listDataBeans);
            }
        });
    }

    /** The skin's attribute processors: they paint the tab and indicator widgets in a skin's values. */
    public final void initSkinProcessors() {
        // All ten processors are created and registered once, when onCreate runs.
        for (BaseAttributeProcessor processor : new BaseAttributeProcessor[]{
                new CircleIndicatorDrawableProcessor(), new CircleIndicatorUnselectedDrawableProcessor(),
                new CommonTabIndicatorColorProcessor(), new CommonTabTextSelectColorProcessor(),
                new FilterTabMainColorProcessor(), new PagerStripIndicatorColorProcessor(),
                new PagerStripTextColorProcessor(), new TabIndicatorColorProcessor(),
                new TabSelectedTextColorProcessor(), new VariableButtonBackgroundProcessor()}) {
            BaseAttributeProcessor.register(processor);
        }
    }

    public final void initDisplayRules() {
        // Emoji lookups by type and by name are answered from DisplayRules, while picture paths
        // come from the expression classifications held by ExpressionDataManager.
        DisplayRulesProxy.setListener(new DisplayRulesProxy.DisplayRulesProxyListener() {
            @NonNull
            @Override
            public List<Emojicon> getAllByType(int type) {
                return DisplayRules.getAllByType(type);
            }

            @NonNull
            @Override
            public Emojicon getEmojiFromName(@NonNull String name) {
                return DisplayRules.getEmojiFromName(name);
            }

            @NonNull
            @Override
            public Map<String, Integer> getMapAll() {
                return DisplayRules.getMapAll();
            }

            @NonNull
            @Override
            public String getPicPathFromName(@NonNull String name) {
                // Scans every classification and each of its expressions in order. The first exact
                // name match returns its local path and no match returns an empty string, so the
                // cost grows with the total number of expressions.
                Iterator<ExpressionClassification> iterator = ExpressionDataManager.getInstance().getClassifications().iterator();
                while (iterator.hasNext()) {
                    for (EveryExpression expression : iterator.next().allExpression) {
                        if (expression.getName().equals(name)) {
                            return expression.getLocalSmilePath();
                        }
                    }
                }
                return "";
            }
        });
    }

    public final ViewGroup getDecorViewGroup(Activity activity) {
        // The decor view is the window's top-level view; getChildAt and findViewById on it reach
        // android.R.id.content below.
        ViewGroup rootViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        return rootViewGroup;
    }

    /**
     * 耗资源的第三方初始化等操作在该处进行
     */
    public void lateInit() {
        // Only the main process runs the SDK setup; other processes of the app return here with
        // none of it done.
        if (!ProcessUtils.isMainProcess(mContext)) {
            return;
        }
        AppConstants.lateInit();
        ThirdPartySdk.init(this);
        WebViewInitializer.preInitX5(getApplicationContext(), false);
        this.initMapSdk();
        // 仅在不是默认实现时进行初始化
        if (!(CollectApi.current() instanceof NoOpCollectApi)) {
            CollectApi.Companion.getInstance().sdkInitV2(this, getString(R.string.rongmedia_appid), getString(R.string.rongmedia_area),
                getString(R.string.versionName), NetErrorUtils.getDeviceId(mContext), WebLinkUtils.getUid() + "");
        }
        // initIm registers message and event listeners and starts the IM core, so incoming command
        // messages are handled only after this call.
        initIm();
        initBuryPoint();

        // Skipped when the partner code resource is empty.
        if (!StringUtils.isEmpty(getResources().getString(R.string.tongdun_partner_code)))
            this.initTongdun(TongdunHelper.partnerCode);

        //以下是CSJ SDK 初始化代码
        try {
            // cloud_content_open picks the content SDKs: 0 or less starts none, 1 the novel SDK
            // only, 2 the content SDK only, and any other positive value both. app_id and site_id
            // come from the init object in the bundled SDK_CSJ_Setting.json asset.
            int cloud_content_open = getResources().getInteger(R.integer.cloud_content_open);
            String result = ConfigProvider.getJson(getResources().getAssets(), "SDK_CSJ_Setting.json");
            if (cloud_content_open > 0 && !TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("init");
                String id_str = jsonObject.getString("app_id");
                String siteId_str = jsonObject.getString("site_id");
                if (cloud_content_open == 1) {
                    NovelSdk.getInstance().initNovelSDK(this, id_str, BaseSettingUtils.agreedPrivacyPolicy, siteId_str, ResUtils.getString(R.string.app_name)
                        , ResUtils.getBoolean(R.string.debug), "SDK_CSJ_Setting.json", ResUtils.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtils.getString(R.string.versionCode)));
                } else if (cloud_content_open == 2) {
                    ContentSdk.getInstance().initSDK(this, id_str, BaseSettingUtils.agreedPrivacyPolicy, siteId_str, ResUtils.getString(R.string.app_name)
                        , ResUtils.getBoolean(R.string.debug), "SDK_CSJ_Setting.json", ResUtils.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtils.getString(R.string.versionCode)));
                } else {
                    ContentSdk.getInstance().initSDK(this, id_str, BaseSettingUtils.agreedPrivacyPolicy, siteId_str, ResUtils.getString(R.string.app_name)
                        , ResUtils.getBoolean(R.string.debug), "SDK_CSJ_Setting.json", ResUtils.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtils.getString(R.string.versionCode)));
                    NovelSdk.getInstance().initNovelSDK(this, id_str, BaseSettingUtils.agreedPrivacyPolicy, siteId_str, ResUtils.getString(R.string.app_name)
                        , ResUtils.getBoolean(R.string.debug), "SDK_CSJ_Setting.json", ResUtils.getString(R.string.app_name_pinyin), Integer.parseInt(ResUtils.getString(R.string.versionCode)));
                }
            }
            // This sits in the same try as the content SDK setup, so any exception above (bad
            // JSON, a missing key, a non-numeric versionCode) also skips setting the default
            // refresh header. The empty catch hides that.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
                @NonNull
                @Override
                public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                    //全局设置（优先级最低）
                    layout.setReboundDuration(1000);
                    // Each layout that asks for a default header gets a rebound duration of 1000
                    // ms and a new QfRefreshHeader.
                    return new QfRefreshHeader(context);
                }
            });
        } catch (Exception e) {
        }
    }

    public final void initPlaceholder() {
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.d("myapplication onTrimMemory");
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.d("myapplication onTerminate");
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so ContextAttacher receives the base context
        // before any other setup.
        ContextAttacher.attach(base);
    }

    /**
     * 按定位类型初始化地图SDK
     */
    public void initMapSdk() {
        // The key stays empty when lbs_type matches none of the three values checked, and initSdk
        // is still called with it. A failure there is only logged and does not stop lateInit.
        String key = "";
        if ("gaode".equals(mContext.getString(R.string.lbs_type))) {
            LogUtils.d("gaode 初始化");
            //gaode 定位
            key = mContext.getString(R.string.map_api_key);
        } else if ("baidu".equals(mContext.getString(R.string.lbs_type))) {
            LogUtils.d("百度 初始化");
            //百度定位
            key = mContext.getString(R.string.location_baidu_api_key);
        } else if ("huawei".equals(mContext.getString(R.string.lbs_type))) {
            LogUtils.d("huawei 初始化");
            //华为地图 定位
            key = mContext.getString(R.string.huawei_map_api_key);
        }
        try {
            LocationManager.getInstance().initSdk(getApplicationContext(), key, getResources().getBoolean(R.bool.isHuaWeiPoiCacheOpen));
        } catch (Exception e) {
            LogUtils.d("地图初始化异常");
        }
    }

    /**
     * 初始化Tongdun sdk
     */
    public final void initTongdun(String partnerCode) {
        // Reads mContext, so it must run after onCreate, which lateInit guarantees.
        TongdunHelper.init(MyApplication.mContext, partnerCode);
    }

    public final void initLog() {

        // The adapter is added only if logging is on when this runs. A switch turned on later adds
        // nothing until the next launch.
        if (LogSwitch.isOpen()) {
            // Log lines show two method frames, skipping one, with no thread info, and go out
            // through TagRotatingLogger under the base tag "QF Log".
            PrettyFormatStrategy printer = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(2)
                .methodOffset(1)
                .logStrategy(new TagRotatingLogger())
                .tag("QF Log")
                .build();
            // isLoggable re-reads LogSwitch on every call, so turning logs off later silences this
            // adapter without removing it.
            Logger.addLogAdapter(new AndroidLogAdapter(printer) {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return LogSwitch.isOpen();
                }
            });
        }
    }

    /**
     * 给每条日志的tag加上一个轮换的数字前缀
     */
    public class TagRotatingLogger implements LogStrategy {
        /**
         * Digit used by the previous call; starts at 0, so a first draw of 0 becomes 1.
         */
        public int lastTag;

        @Override
        public void log(int level, String tag, String message) {
            // Each line's tag gets a one-digit prefix, so consecutive lines carry different tags,
            // such as "3QF Log" then "7QF Log".
            Log.println(level, nextRandomTag() + tag, message);
        }

        public final String nextRandomTag() {
            // Draws 0 to 9. If it equals the previous digit it moves up by one, wrapping 9 to 0,
            // so two calls in a row never return the same digit. Example: last 9, draw 9, result
            // 0.
            int tag = (int) (Math.random() * 10);

            if (tag == lastTag) {
                tag = (tag + 1) % 10;
            }

            lastTag = tag;

            return String.valueOf(tag);
        }
    }

    public boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the installed application info. startSafeGuardThread
        // exits the process when it is set, so debug builds end at launch.
        return (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Registers the IM message listener, picks the IM host, starts the IM core with an account
     * provider, then adds the connection event listener. Command messages drive logout, profile
     * updates, affairs and modules, while token and other-device events check login status with
     * the server before reconnecting or leaving.
     */
    public final void initIm() {
        ImCore.INSTANCE.addMessageListener(new ImCore.ImMessageListener() {
            @Override
            public void onMessageRead(@NotNull QfMessage msg) {
            }

            @Override
            public void onMessageReCall(@NotNull QfMessage msg) {
            }

            @Override
            public void onMessageReceived(@NotNull QfMessage msg) {
                // Messages not sent by the current account feed the unread badge; those from the
                // current account, for example echoes from another device, do not.
                if (!msg.getFrom().equals(UserSession.getInstance().getAccount())) {
                    UnreadManager.INSTANCE.addMessage(msg);  //小红点信息
                    // Only chat_type 1 raises a system notification; other chat types only count
                    // as unread.
                    if (msg.getChat_type() == 1) {
                        ChatUtils.notifyMessage(msg, mContext);
                    }
                }
                //来自系统账号的消息
                if (!StringUtils.isEmpty(BaseSettingUtils.getInstance().getSystemAccount()) && msg.getFrom().equals(BaseSettingUtils.getInstance().getSystemAccount())) {
                    ChatUtils.handleSystemMessage();
                }
            }

            @Override
            public void onUnReadMessageCountChanged() {

            }

            @Override
            public void onCmdMessageReceived(@NotNull QfMessage message) {
                // An empty or missing action is ignored, and unknown actions fall out of the
                // switch with nothing done.
                String action = message.getStringExt("action");
                if (!TextUtils.isEmpty(action)) {
                    switch (action) {
                        case "logout":
                            String text = message.getStringExt("text");
                            // The toast and the logout are posted on the current activity's UI
                            // thread. With no activity, logoutOnUi is called directly, and it posts
                            // to the main thread.
                            if (!TextUtils.isEmpty(text) && ActivityStack.getTopActivity() != null) {
                                ActivityStack.tracker.getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(ActivityStack.getTopActivity(), text, Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                });

                            }
                            if (ActivityStack.getTopActivity() != null) {
                                ActivityStack.tracker.getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logoutOnUi();
                                    }
                                });
                            } else {
                                logoutOnUi();
                            }
                            break;
                        case "userinfo":
                            // The phone extra goes into setPhone and the email extra into
                            // setEmail; gender is read as an int extra.
                            String name = message.getStringExt("username");
                            String faceUrl = message.getStringExt("faceurl");
                            String email = message.getStringExt("phone");
                            String sign = message.getStringExt("sign");
                            int gender = message.getIntExt("gender");
                            String birthday = message.getStringExt("birthday");
                            String emailAddress = message.getStringExt("email");
                            UserDataEntity userDataEntity = new UserDataEntity();
                            userDataEntity.setUsername(name);
                            userDataEntity.setAvatar(faceUrl);
                            userDataEntity.setPhone(email);
                            userDataEntity.setSign(sign);
                            userDataEntity.setGender(gender);
                            userDataEntity.setBirthday(birthday);
                            userDataEntity.setEmail(emailAddress);
                            UserSession.getInstance().updateUserInfo(userDataEntity);
                            // The refresh event is posted on the UI thread only when an activity
                            // is alive. Otherwise the session holds the new data, but no event is
                            // sent.
                            if (ActivityStack.getTopActivity() != null) {
                                ActivityStack.tracker.getCurrentActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getBus().post(new UpdateUserInfoEvent());
                                    }
                                });

                            }
                            break;
                        case "affair":
                            //带有hasaffair，data，expire_at字段
                            String affairData = message.getStringExt("data");
                            // The data extra is a JSON string holding hasaffair, affair and
                            // expire_at. Whether or not it is handled, control falls through into
                            // the module case below.
                            if (!TextUtils.isEmpty(affairData)) {
                                com.alibaba.fastjson.JSONObject affairJson = JSON.parseObject(affairData);
                                int hasaffair = affairJson.getInteger("hasaffair");
                                String affair = affairJson.getString("affair");
                                long expireLong = affairJson.getLong("expire_at");
                                // expire_at is in seconds, so the clock is divided by 1000 before
                                // comparing. Example: expire_at 5,000 and now 4,999 s, so the
                                // affair is still valid and handled; at 5,001 s it is skipped.
                                long currentTime = System.currentTimeMillis() / 1000;
                                if (currentTime <= expireLong) {
                                    //没失效
                                    if (!TextUtils.isEmpty(affair)) {
                                        AffairEntity affairEntity = JSON.parseObject(affair, AffairEntity.class);
                                        AffairNotifier.handleAffair(hasaffair, affairEntity);
                                    }
                                }
                            }
                            // falls through to module handling
                        case "module":
                            try {
                                // A module payload under the module key's data is parsed into
                                // ModuleItemEntity and posted as UpdateModuleEvent. JSON errors
                                // are swallowed, so a bad payload posts nothing.
                                if (message.containsKey("module")) {
                                    JSONObject moduleJson = message.getJsonObjectExt("module");
                                    if (moduleJson != null && moduleJson.has("data")) {
                                        ModuleItemEntity moduleItem = JSON.parseObject(moduleJson.getString("data"), ModuleItemEntity.class);
                                        if (moduleItem != null) {
                                            getBus().post(new UpdateModuleEvent(moduleItem));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                            }
                            break;
                        case "uploadlog":
                            // A server command makes the crash handler upload its log.
                            CrashHandler.getInstance().uploadLog(true);
                            break;
                    }
                }
            }
        });

        int siteId = getResources().getInteger(R.integer.site_id);
        String api_list = getString(R.string.im_api_host);
        // Only site 1820 may override the IM host. The first entry of debug_chat_api_list is used,
        // and then an im_host value stored in MMKV wins over it. Example: list "hostA, hostB"
        // gives "hostA" unless im_host is set.
        boolean isDebug = siteId == 1820;
        //站点1820可自定义IM地址
        if (isDebug) {
            String chatApi = ResUtils.getString(R.string.debug_chat_api_list);
            if (!TextUtils.isEmpty(chatApi)) {
                String[] ids = chatApi.split(",");
                if (ids.length > 0 && !TextUtils.isEmpty(ids[0])) {
                    //取第一个接口
                    api_list = ids[0].trim();
                }
            }
            api_list = MMKV.defaultMMKV().decodeString("im_host", api_list) + "";
        }
        // The IM app key is "quadalio_" plus the site id, and the AccountProvider reads the session
        // each time it is called.
        ImCore.INSTANCE.init(this, api_list, "quadalio_" + siteId, new ImCore.AccountProvider() {
            @NonNull
            @Override
            public String getAccount() {
                return UserSession.getInstance().getAccount();
            }

            @NonNull
            @Override
            public String getPassword() {
                return UserSession.getInstance().getPassword();
            }

            @NonNull
            @Override
            public String getUsername() {
                return UserSession.getInstance().getUsername();
            }

            @NonNull
            @Override
            public String getFaceUrl() {
                return UserSession.getInstance().getFaceUrl();
            }

            @Override
            public String getUid() {
                // The uid given to the IM core is the site id from AppConstants, not the user's
                // id.
                return "" + AppConstants.siteId;
            }
        }, false);

        ImCore.INSTANCE.addEventListener(new ImCore.ImEventListener() {

            @Override
            public void onLoginSuccess() {
                // A successful IM login refreshes both the chat history and the chat list through
                // the bus.
                getBus().post(new RefreshChatHistoryEvent());
                getBus().post(new RefreshChatEvent());
                QFLogUtils.INSTANCE.i("event:onLoginSuccess", "\u767b\u5f55\u6210\u529f");
            }

            @Override
            public void onLoginFailure(@NotNull String s) {

            }

            @Override
            public void onTokenInvalid(int i, @NotNull String s) {
                QFLogUtils.INSTANCE.i("event:onTokenInvalid\n" +
                    "code:" + i + "\n" +
                    "reason:" + s, "token\u5931\u6548");
                // Code 404 is ignored; any other code asks the server whether this device is still
                // logged in.
                if (i != 404) {
                    RxSubscribeHelper.applyRxSubscribe(RxLifecycleHelper.applyRxLifecycle(ApiClient.getInstance().create(UserService.class).getToken(DeviceUtils.INSTANCE.getDeviceId())))
                        .subscribe(new BaseObserver<UserInfoEntity>() {
                            @Override
                            public void onFail(Throwable error, int code) {
                                QFLogUtils.INSTANCE.i("event:onTokenInvalid，通过验证当前登录状态,onFail\n" +
                                    "httpCode:" + code, "token\u5931\u6548");
                            }

                            @Override
                            public void onAfter() {
                                // This branch clears the flag too, even though onTokenInvalid
                                // never sets it.
                                MyApplication.otherDeviceLoginInProgress = false;
                            }

                            @Override
                            public void onSuccess(UserInfoEntity model) {
                                QFLogUtils.INSTANCE.i("event:onTokenInvalid，通过验证当前登录状态,onSuccess\n" +
                                    "Login_status:" + model.getLogin_status(), "token\u5931\u6548");
                                // Login status 1 means still logged in: the account verifier is
                                // reset and the IM reconnects. Any other status removes the
                                // account and reopens the main tab with account_removed.
                                if (model.getLogin_status() == 1) {
                                    ImAccountVerifier.INSTANCE.reset();
                                    ImConnector.INSTANCE.connect();
                                } else {
                                    MyApplication.this.restartAfterAccountRemoved();
                                }

                            }

                            @Override
                            public void onOtherRet(BaseEntity model, int ret) {
                                QFLogUtils.INSTANCE.i("event:onTokenInvalid，通过验证当前登录状态,onOtherRet\n" +
                                    "ret:" + ret, "token\u5931\u6548");
                            }
                        });
                }
            }

            @Override
            public void onOtherDeviceLogin(int i, @NotNull String s) {
                QFLogUtils.INSTANCE.i("event:onOtherDeviceLogin\n" +
                    "code:" + i + "\n" +
                    "reason:" + s, "\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                // Set before the status request so onActivityStarted does not reconnect the IM
                // while the check is pending; onAfter clears it.
                otherDeviceLoginInProgress = true;
                RxSubscribeHelper.applyRxSubscribe(RxLifecycleHelper.applyRxLifecycle(ApiClient.getInstance().create(UserService.class).getToken(DeviceUtils.INSTANCE.getDeviceId())))
                    .subscribe(new BaseObserver<UserInfoEntity>() {
                        @Override
                        public void onFail(Throwable error, int code) {
                            QFLogUtils.INSTANCE.i("event:onOtherDeviceLogin，通过验证当前登录状态,onFail\n" +
                                "httpCode:" + code, "\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                        }

                        @Override
                        public void onAfter() {
                            MyApplication.otherDeviceLoginInProgress = false;
                        }

                        @Override
                        public void onSuccess(UserInfoEntity model) {
                            QFLogUtils.INSTANCE.i("event:onOtherDeviceLogin，通过验证当前登录状态,onSuccess\n" +
                                "Login_status:" + model.getLogin_status(), "\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                            // Status 1 reconnects as in onTokenInvalid. Any other status goes to
                            // restartMainTab, which also flags a conflict so each later resume
                            // reopens the main tab.
                            if (model.getLogin_status() == 1) {
                                //重连
                                ImAccountVerifier.INSTANCE.reset();
                                ImConnector.INSTANCE.connect();
                            } else {
                                //退出登录
                                MyApplication.this.restartMainTab();
                            }
                        }

                        @Override
                        public void onOtherRet(BaseEntity model, int ret) {
                            QFLogUtils.INSTANCE.i("event:onOtherDeviceLogin，通过验证当前登录状态,onOtherRet\n" +
                                "ret:" + ret, "\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                        }
                    });
            }

            @Override
            public void onSendToken(@NotNull String token) {
                QFLogUtils.INSTANCE.i("event:onSendToken\n" +
                    "token:" + token, "\u53d1\u9001token");
            }

            @Override
            public void onMuteUpdate() {
                // A mute change only refreshes the unread label through the bus.
                getBus().post(new UpdateUnreadLabelEvent());
            }

            @Override
            public void onConversationInitLocalStart() {
                QFLogUtils.INSTANCE.i("event:onConversationInitLocalStart\n" +
                    "startTime:" + System.currentTimeMillis(), "\u521d\u59cb\u5316\u4f1a\u8bdd\u6d88\u606f");
            }

            @Override
            public void onConversationInitLocalEnd() {
                QFLogUtils.INSTANCE.i("event:onConversationInitLocalEnd\n" +
                    "endTime:" + System.currentTimeMillis(), "\u521d\u59cb\u5316\u4f1a\u8bdd\u6d88\u606f");
            }

            @Override
            public void onOpen(@NotNull Response response) {
                QFLogUtils.INSTANCE.i("event:onOpen\n" +
                    "response:" + response, "\u8fde\u63a5\u5f00\u542f");
            }

            @Override
            public void onMessage(@NotNull String text) {
                QFLogUtils.INSTANCE.i("event:onMessage\n" +
                    "text:" + text, "\u6536\u5230\u6d88\u606f");
            }

            @Override
            public void onMessageSend(@NonNull String s) {
                QFLogUtils.INSTANCE.i("event:onMessageSend\n" +
                    "text:" + s, "\u53d1\u9001\u6d88\u606f");
            }

            @Override
            public void onClosing(int code, @NotNull String reason) {
                QFLogUtils.INSTANCE.i("event:onClosing\n" +
                    "code:" + code + "\n" +
                    "reason:" + reason, "\u8fde\u63a5\u6b63\u5728\u5173\u95ed");
            }

            @Override
            public void onClosed(int code, @NotNull String reason) {
                QFLogUtils.INSTANCE.i("event:onClosed\n" +
                    "code:" + code + "\n" +
                    "reason:" + reason, "\u8fde\u63a5\u5173\u95ed");
            }

            @Override
            public void onFailure(@NotNull Throwable throwable, @org.jetbrains.annotations.Nullable Response response) {
                QFLogUtils.INSTANCE.i("event:onFailure\n" +
                    "reason:" + throwable.getMessage(), "\u8fde\u63a5\u62a5\u9519");
            }

            @Override
            public void onGetTokenFailure(@NotNull String s, @NotNull String s1, @NotNull String s2) {
                QFLogUtils.INSTANCE.i("event:onGetTokenFailure\n" +
                    "reason:" + s + "\n" +
                    s1 + "\n" + s2, "");
            }

            @Override
            public void onMessageSendFailure(int code, @NotNull String reason) {
                QFLogUtils.INSTANCE.i("event:onMessageSendFailure\n" +
                    "code:" + code + "\n" +
                    "reason:" + reason, "\u6d88\u606f\u53d1\u9001\u5931\u8d25");
            }

            @Override
            public void onReceiveMessageParseFailure(@NonNull String reason, @NonNull String text) {
                QFLogUtils.INSTANCE.i("event:onMessageParseFailure\n" +
                    "reason:" + reason + "\n" +
                    "text:" + text, "\u6d88\u606f\u89e3\u6790\u5931\u8d25");
            }

            @Override
            public void onMessageSendSuccess(@NonNull QfMessage message, @NonNull String text) {
                // A successful send is handed to MessageSendHandler together with the raw text the
                // server returned.
                MessageSendHandler.INSTANCE.onSendSuccess(message, text);
            }

            @Override
            public void onMessageMarkRead(@NonNull QfMessage qfMessage) {

            }
        });
    }

    /**
     * Sets the conflict flag, which makes every later resume relaunch MainTabActivity as well. The
     * start comes from the current activity when one is tracked, and otherwise from the stack's
     * context, which needs NEW_TASK.
     */
    public final void restartMainTab() {
        Intent intent = new Intent(ActivityStack.getContext(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppState.setConflict(true);
        if (ReadHistoryDb.getCurrentDao().loadAll().size() > 0) {
            AccountUtils.removeAccount(UserSession.getInstance().getUserId());
            UserSession.getInstance().clear();
            MyApplication.getParentForumsList().clear();
        }
        if (ActivityStack.tracker.getCurrentActivity() != null) {
            ActivityStack.tracker.getCurrentActivity().startActivity(intent);
        } else {
            ActivityStack.getContext().startActivity(intent);
        }
    }

    /**
     * Same relaunch as restartMainTab but without the conflict flag, and with the account_removed
     * extra added. It always starts from the stack's context.
     */
    public final void restartAfterAccountRemoved() {
        Intent intent = new Intent(ActivityStack.getContext(), MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("account_removed", true);
        if (ReadHistoryDb.getCurrentDao().loadAll().size() > 0) {
            AccountUtils.removeAccount(UserSession.getInstance().getUserId());
            UserSession.getInstance().clear();
            MyApplication.getParentForumsList().clear();
        }
        ActivityStack.getContext().startActivity(intent);
    }


    public final void logoutOnUi() {
        // Posts to the main looper, so it can be called from any thread, and the logout itself
        // runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccountUtils.logout(true, new AccountUtils.LogoutCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        // LoginActivity opens only if an activity is still alive; with none, a
                        // successful logout shows nothing.
                        if (ActivityStack.getActivityCount() > 0) {
                            Intent intent = new Intent(ActivityStack.tracker.getCurrentActivity(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.tracker.getCurrentActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast errorToast = Toast.makeText(mContext, "退出登录失败……", Toast.LENGTH_SHORT);
                        errorToast.show();
                    }
                });
            }
        });

    }

    public static int getQueryDotState() {
        return queryDotState;
    }

    public static void setQueryDotState(int queryDotState) {
        MyApplication.queryDotState = queryDotState;
    }

    public static boolean isHasColumnEdit() {
        return hasColumnEdit;
    }

    public static void setHasColumnEdit(boolean hasEdit) {
        hasColumnEdit = hasEdit;
    }

    /**
     * Until setIsHasSearch(int) runs, each call re-reads the hasSearch preference, defaulting to
     * 0; after that the cached field is returned.
     */
    public static int setIsHasSearch() {
        if (hasSearchState == NO_VALUE) {
            return PreferenceManager.getInstance().getInt("hasSearch", 0);
        }
        return hasSearchState;
    }

    public static void setIsHasSearch(int hasSearch) {
        // Caches the value and persists it, so after a restart the getter reads the same value
        // back from the preference.
        hasSearchState = hasSearch;
        PreferenceManager.getInstance().putInt("hasSearch", hasSearchState);
    }

    /**
     * Starts as NO_VALUE, meaning not yet set in this process.
     */
    public static int hasSearchState = NO_VALUE;

    /**
     * 关注版块
     */
    public static void followForumPlate(String fid, int isfovar) {
        // Walks each parent's subforums under the class lock and skips parents with null or empty
        // subforum lists. The first subforum whose fid equals fid gets its favourite state set,
        // and the method returns. Any exception, such as a null list before onCreate or a null fid
        // on an entry, is swallowed.
        try {
            synchronized (MyApplication.class) {
                for (ResultAllForumEntity.DataEntity.ForumsEntity entity : parentForumsList) {
                    if (entity.getSubforum() != null && entity.getSubforum().size() != 0) {
                        for (ResultAllForumEntity.DataEntity.ForumsEntity.SubforumEntity subforumEntity : entity.getSubforum()) {
                            if (subforumEntity.getFid().equals(fid)) {

                                subforumEntity.setIsfavor(isfovar);
                                LogUtils.e("MyApplication_followForumPlate", "find the follow plate,forumPlateId: " + fid);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static List<ResultAllForumEntity.DataEntity.ForumsEntity> getParentForumsList() {
        return parentForumsList;
    }

    public static ResultContactsEntity.ContactsDataEntity getContactsDataEntity() {
        return contactsDataEntity;
    }

    public static void setContactsDataEntity(ResultContactsEntity.ContactsDataEntity temp) {
        // A null argument clears the stored contacts. Otherwise the existing object is reused,
        // with its fixed and list entries cleared, and refilled with the given ones, so holders of
        // the old object see the new data.
        if (temp != null) {
            if (contactsDataEntity == null) {
                contactsDataEntity = new ResultContactsEntity.ContactsDataEntity();
            } else {
                if (contactsDataEntity.getFixed() != null) {
                    contactsDataEntity.getFixed().clear();
                }
                if (contactsDataEntity.getList() != null) {
                    contactsDataEntity.getList().clear();
                }
            }
            // Copies the entries rather than keeping temp's lists, so later changes to temp do not
            // reach the stored contacts.
            contactsDataEntity.getFixed().addAll(temp.getFixed());
            contactsDataEntity.getList().addAll(temp.getList());
        } else {
            contactsDataEntity = null;
        }


    }
    public final void showAdIfNeeded(Activity activity) {
        // Time away in ms, measured from the last background timestamp written in
        // onActivityStopped.
        long interval = System.currentTimeMillis() - PreferenceManager.getInstance().getLong("new_foreground_time"
            , 0L);
        // Three conditions: a start ad is cached under start_ad, the background-ad switch is 1,
        // and the time away exceeds the configured interval in seconds. Example: interval 300,
        // away 400,000 ms > 300,000, so the full-screen ad is triggered.
        if (PreferenceManager.getInstance().getString("start_ad", null) != null
            && BaseSettingUtils.getInstance().getBackgroundAdSwitch() == 1
            && interval > BaseSettingUtils.getInstance().getBackgroundAdInterval() * 1000) {
            HomeSpecialTopicActivity.needShowFullAd = true;
            // On the special-topic screen the ad is shown in place through ShowFullAdEvent;
            // anywhere else StartActivity opens with again_open_ad.
            if (ActivityStack.getTopActivity().getClass().getSimpleName().equals("HomeSpecialTopicActivity")) {
                getBus().post(new ShowFullAdEvent(0));
            } else {
                Intent intent = new Intent(activity, StartActivity.class);
                intent.putExtra("again_open_ad", true);
                activity.startActivity(intent);
                // Zero animations make StartActivity appear without a transition.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    public final void migrateDatabase() {
        long startTime = System.currentTimeMillis();

        // Reads every legacy reading-history row and, when any exist, empties the legacy table and
        // inserts the rows into the current table. Later launches find the legacy table empty and
        // only log.
        List uselessHistoryBeans = ReadHistoryDb.getLegacyDao().loadAll();
        if (uselessHistoryBeans != null && !uselessHistoryBeans.isEmpty()) {
            LogUtils.e("updateSql", "数据存在，正在迁移");
            ReadHistoryDb.getLegacyDao().deleteAll();
            LogUtils.e("updateSql", uselessHistoryBeans.size() + "");
            ReadHistoryDb.getCurrentDao().insertAll(uselessHistoryBeans);
        } else {
            LogUtils.e("updateSql", "数据不存在");
        }
        long endTime = System.currentTimeMillis();

    }

    //region 软件安全
    public final Set<String> loadNativeLibraryNames() {
        // Collects the file names of every native library packaged in the installed APK, without
        // their ABI folders; isSystemLibrary uses the result as its name list.
        Set<String> nativeLibraryNames = new HashSet<>();
        ZipFile apkFile = null;
        try {
            String apkPath = getApplicationInfo().sourceDir;
            apkFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Only entries under lib/ ending in .so count, and the folder part is cut off.
                // Example: "lib/arm64-v8a/libfoo.so" adds "libfoo.so", and the same name from two
                // ABIs is stored once.
                if (name.startsWith("lib/") && name.endsWith(".so")) {
                    String libraryName = name.substring(name.lastIndexOf('/') + 1);
                    nativeLibraryNames.add(libraryName);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (apkFile != null) {
                    apkFile.close();
                }
            } catch (IOException e) {
            }
        }
        // Errors are swallowed, so the set returned then holds whatever names were read before the
        // failure, possibly none.
        return nativeLibraryNames;
    }

    /**
     * A path counts as allowed if it starts with one of systemPathPrefixes or hostLibraryPrefixes,
     * or if its file name matches a .so packaged in this APK. The name check ignores the directory,
     * so any "libfoo.so" passes once the APK ships a "libfoo.so".
     */
    public final boolean isSystemLibrary(String libraryPath) {
        // 1. 排除系统目录下的so
        for (String prefix : systemPathPrefixes) {
            // Fixed platform and app install prefixes pass first, with no file name check.
            if (libraryPath.startsWith(prefix)) {
                return true;
            }
        }
        // Then the host's own runtime and temp prefixes from hostLibraryPrefixes, recomputed on
        // each call.
        for (String prefix : hostLibraryPrefixes()) {
            if (libraryPath.startsWith(prefix)) {
                return true;
            }
        }
        // 2. 提取待检测库的文件名（如"libnative.so"）
        String libraryName = libraryPath.substring(libraryPath.lastIndexOf('/') + 1);
        // 3. 白名单过滤（基于APK内置so）
        Set<String> whitelist = loadedLibraryNames;
        // The APK scan runs only on first use and is stored in loadedLibraryNames, so later checks
        // reuse the same set.
        if (whitelist == null) {
            whitelist = loadNativeLibraryNames();
            loadedLibraryNames = whitelist;
        }

        return whitelist.contains(libraryName);
    }


    /**
     * The host's own system libraries, read at run time: the runtime's libraries (java.home) and
     * what the host (Robolectric) unpacks into the temp folder: its native runtime, in a folder
     * named robolectric-nativeruntime and a number, and its security provider's (Conscrypt's)
     * library, libconscrypt_openjdk_jni-(platform)(number).so; nothing else in the temp folder.
     * On a phone these are /system and a folder under /data/user/, which the fixed prefixes
     * already allow.
     */
    public static List<String> hostLibraryPrefixes() {
        // Reads the two system properties in order and builds prefixes that isSystemLibrary tests
        // with startsWith.
        List<String> prefixes = new ArrayList<>();
        for (String key : new String[]{"java.home", "java.io.tmpdir"}) {
            String dir = System.getProperty(key);
            // A property that is empty or just "/" is skipped, because a root prefix would match
            // every absolute path.
            if (!TextUtils.isEmpty(dir) && !"/".equals(dir)) {
                // A trailing slash is added so a prefix matches only inside that folder. Example:
                // tmpdir "/tmp" gives "/tmp/robolectric-nativeruntime" and
                // "/tmp/libconscrypt_openjdk_jni-".
                dir = dir.endsWith("/") ? dir : dir + "/";
                if ("java.io.tmpdir".equals(key)) {
                    prefixes.add(dir + "robolectric-nativeruntime");
                    prefixes.add(dir + "libconscrypt_openjdk_jni-");
                } else {
                    prefixes.add(dir);
                }
            }
        }
        return prefixes;
    }

    /**
     * Filled lazily by isSystemLibrary. volatile makes a set stored by one thread visible to the
     * guard thread.
     */
    public volatile static Set<String> loadedLibraryNames;
    //每隔多少次调试检测做一次注入检测
    private static final int SAFE_THRESHOLD = 20;

    /**
     * The debuggable, tracer and library checks run once on the main thread during onCreate; any
     * failure ends the process with status 0 before a UI appears. After that a background thread
     * keeps checking.
     */
    public final void startSafeGuardThread() {

        // 检测是否可调试
        if (isDebuggable()) {
            System.exit(0);
        }
        // 检测是否被跟踪
        if (isTracerAttached()) {
            System.exit(0);
        }
        // 检测是否被注入
        if (hasInjectedLibrary()) {
            System.exit(0);
        }


        // Every 100 ms the thread checks for a connected debugger and a tracer, and exits the
        // process if either is found. Every 20 ticks, about 2 s, it also scans the memory maps for
        // unlisted native libraries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // i counts ticks from 0. After 20 ticks the maps scan runs, then break leaves
                    // the inner loop and the outer loop starts again with i at 0.
                    int i = 0;
                    while (true) {
                        // An interrupt during sleep continues the inner loop with i unchanged, so
                        // monitoring carries on instead of the thread ending.
                        try {
                            do {
                                Thread.sleep(100);
                                if (Debug.isDebuggerConnected()) {
                                    // 发现调试，终止程序
                                    System.exit(0);
                                }
                                if (isTracerAttached()) {
                                    // 检测调试器，终止程序
                                    System.exit(0);
                                }
                            } while (++i < SAFE_THRESHOLD);
                            if (hasInjectedLibrary()) {
                                // 发现注入
                                System.exit(0);
                            }
                        } catch (InterruptedException e) {
                            // 中断后继续监控
                            continue;
                        }
                        break;
                    }
                }
            }
        }, "SafeGuardThread").start();
    }

    public final boolean isTracerAttached() {
        // /proc/<pid>/status holds a TracerPid line, 0 when no process traces this one. Example:
        // "TracerPid:\t1234" splits on ':' into two tokens, trims to 1234 and returns true, while
        // "TracerPid:\t0" gives false. An unreadable file or a parse error returns false.
        String statusPath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File statusFile = new File(statusPath);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(statusFile));
            String line;
            while ((line = reader.readLine()) != null) {
                // 查找TracerPid行
                if (line.contains("TracerPid")) {
                    String[] tokens = line.split(":");
                    if (tokens.length == 2 && Integer.parseInt(tokens[1].trim()) != 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // 忽略关闭流异常
                }
            }
        }

        return false;
    }

    public final boolean hasInjectedLibrary() {
        // Each line of /proc/self/maps describes one mapped region of this process, with the
        // mapped file's path as the sixth field when there is one.
        String mapsFile = "/proc/self/maps";//self代表当前进程
        File file = new File(mapsFile);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // 例bb8e310000-bb8e349000           r-xp             00000000       07:ff       864                    /system/framework/android.policy.jar
                String[] mapEntry = line.split("\\s+");
                // Anonymous regions have no path and so fewer than six fields; they are skipped.
                if (mapEntry.length < 6) {
                    continue;
                }
                //获取文件的实际地址
                String fileName = mapEntry[5];
                //检测可疑的注入库
                if (fileName.endsWith(".so") && !isSystemLibrary(fileName) ) {
                    return true;
                }
            }
        } catch (Exception e) {
            //ignore
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // 忽略关闭流异常
                }
            }
        }
        return false;
    }


}
