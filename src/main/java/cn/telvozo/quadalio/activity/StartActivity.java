/*
 * Runs the launch screen: it gates startup on privacy consent, starts init work, then fetches the
 * start-ad list and the init config in parallel under a 3-second limit. A successful fetch may
 * first download a skin package, and then routeToNext picks the guide screen, a direct jump, or an
 * ad. The ad can be a randomly chosen own image or video ad, a cloud ad, a GDTUtils splash, or
 * just the logo. Two countdown timers, the canJump flag and the lifecycle callbacks share the ad
 * fields, and every path ends in goToMainActivity or another screen followed by finish.
 */
package cn.telvozo.quadalio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.network.ApiClient;

import callback.ApiCallback;
import callback.DownloadCallback;

import cn.telvozo.quadalio.MainTabActivity;
import cn.telvozo.quadalio.MyApplication;
import cn.telvozo.quadalio.R;
import cn.telvozo.quadalio.RxLifecycleHelper;
import cn.telvozo.quadalio.RxSubscribeHelper;
import cn.telvozo.quadalio.activity.basefunction.BaseFunctionActivity;
import cn.telvozo.quadalio.activity.basefunction.BaseFunctionSettingActivity;
import cn.telvozo.quadalio.entity.StartMultiEntity;
import cn.telvozo.quadalio.util.NetworkConfig;
import cn.telvozo.quadalio.util.WebLinkUtils;
import cn.telvozo.quadalio.util.WebNavigator;
import cn.telvozo.quadalio.weboffonline.OfflineResourceHelper;
import cn.telvozo.quadalio.weboffonline.OfflineWebHelper;
import cn.telvozo.quadalio.wedgit.LightningConstraintLayout;
import cn.telvozo.quadalio.wedgit.MyCountDownTimer;
import cn.telvozo.quadalio.wedgit.dialog.PrivacyPolicyDialog;
import cn.telvozo.quadalio.wedgit.dialog.SettingGuideDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyrofen.base.apiservice.HomeService;
import com.cyrofen.base.base.BaseActivity;
import com.cyrofen.base.business.powerfulsearch.PowerfulSearchUtils;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.Dispatch;
import com.cyrofen.base.entity.InitStartEntity;
import com.cyrofen.base.entity.QfAdEntity;
import com.cyrofen.base.entity.cloudad.AdContentEntity;
import com.cyrofen.base.entity.cloudad.SmartCloudAdEntity;
import com.cyrofen.base.entity.gdt.GdtAdEntity;
import com.cyrofen.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.cyrofen.base.gdt.GDTSplashADListener;
import com.cyrofen.base.retrofit.rx.RxSubscriber;
import com.cyrofen.base.util.AdStatUtils;
import com.cyrofen.base.util.CloudAdUtils;
import com.cyrofen.base.util.FileUtils;
import com.cyrofen.base.util.FontScaleUtils;
import com.cyrofen.base.util.GDTUtils;
import com.cyrofen.base.util.basesetting.BaseSettingObserver;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.cyrofen.base.wedgit.expression.ExpressionDataManager;
import com.cyrofen.base.wedgit.playvideo.ExoRenderView;
import com.cyrofen.base.wedgit.playvideo.PlayMedia3Util;
import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.resource.ResourcesHelper;
import com.cyrofen.skinlibrary.resource.SkinApkManager;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ClickFilter;
import com.wangjing.utilslibrary.GreyUtils;
import com.wangjing.utilslibrary.LogUtils;
import com.wangjing.utilslibrary.ResourceUtils;
import com.wangjing.utilslibrary.RootChecker;
import com.wangjing.utilslibrary.ScreenUtils;
import com.wangjing.utilslibrary.StringUtils;

import app.config.AppConstants;
import config.AppState;

import date.DateUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import json.JsonUtils;

import log.AppLog;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Request;

import prefs.PreferenceManager;

import retrofit2.Call;

/**
 * 启动界面
 */

public class StartActivity extends BaseActivity implements CancelAdapt {
    /**
     * View references are filled by initViews, which init calls before anything reads them;
     * showAd, applyAdLayout and showRandomAd assume they are non-null.
     */
    public TextView tvAdTag;
    public Button btnPass;
    public CheckBox cbVoice;
    /**
     * Assigned nowhere in this class; the launch data is read through getIntent() instead.
     */
    public Intent launchIntent;
    public ImageView imgStart;
    public ImageView imgLogo;
    public ImageView sdvCloudAd;
    public LightningConstraintLayout rlWatchAd;
    public ExoRenderView videoView;
    public FrameLayout flLayout;
    public TextView tvWatchAd;
    public RelativeLayout rlLogo;
    public static final String TAG = "StartActivity";
    public static final String UPDATE_CONFIG = "update_config";
    public static final int REQUEST_CODE = 12;
    /**
     * Read from the "account_removed" extra in init and onNewIntent; it is forwarded to the main
     * screen and makes an ad click open the main screen instead of the ad link.
     */
    public boolean accountRemoved;
    /**
     * True while the privacy dialog is pending, so onResume re-shows it if it was hidden and does
     * not rerun the init tasks.
     */
    public boolean isDialogShowing = false;
    /**
     * Length in milliseconds of the skip countdown. It stays 1000 when only the logo is shown, and
     * showAd replaces it with the ad's own time or 3000.
     */
    public int skipCountDownTime = 1000;
    public SettingGuideDialog settingGuideDialog;
    public PrivacyPolicyDialog privacyDialog;
    /**
     * The own ad picked by showRandomAd; once set it also takes priority on later calls that get
     * an empty list, and the click handler uses it for stats and navigation.
     */
    public QfAdEntity currentAd;
    /**
     * jumpTimer is a load guard: it moves to the main screen if the ad media is not ready within
     * time_skip. skipTimer is the visible skip countdown that ends the ad normally.
     */
    public JumpCountDownTimer jumpTimer;
    public SkipCountDownTimer skipTimer;
    /**
     * Filled asynchronously by the cloud ad callback in parseAndShowAds; showRandomAd shows it
     * only when no own ad exists and its ad id is non-zero.
     */
    public QfAdEntity cloudAd;
    /**
     * Set from any type 501 entry (the last one wins) and cleared when the cloud ad load comes
     * back empty.
     */
    public GdtAdEntity gdtAd;
    /**
     * Set by onStop so that onResume knows the screen came back from the background and may rerun
     * the init tasks.
     */
    public boolean hasStopped = false;
    /**
     * From the update_config extra. When true, ads are skipped and the main screen is restarted
     * with CLEAR_TOP and a "restart" extra.
     */
    public boolean updateConfig = false;
    /**
     * From the "again_open_ad" extra; together with whether the main tab screen already exists, it
     * decides in goToMainActivity whether a new main screen is started at all.
     */
    public boolean againOpenAd = false;
    @SuppressLint({"HandlerLeak"})
    public WeakActivityHandler skipHandler = new WeakActivityHandler(this) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                // The timer is cleared before navigating so a late tick cannot act on a finished
                // screen.
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                goToMainActivity();
            }
        }
    };

    /**
     * Adds a new observer on each call; whenever base settings arrive, the latest search setting
     * is copied into PowerfulSearchUtils.
     */
    private void observeBaseSetting() {
        BaseSettingUtils.getInstance().addObserver(new BaseSettingObserver() {
            @Override
            public void onBaseSettingReceived(boolean received) {
                PowerfulSearchUtils.INSTANCE.setPowerfulSearchSetting(BaseSettingUtils.getInstance().getPowerfulSearchSetting());
            }
        });
    }

    /**
     * Only called once the privacy policy is agreed, from init, initAppAndStart or onResume;
     * analytics are set up before any network loading starts.
     */
    private void startInitTasks() {
        initUmengNotificaiton();
        loadStartData();
    }

    /**
     * Starts the independent loaders first (cloud ads, share words, offline web resources,
     * expressions); none of them affect the routing below.
     */
    private void loadStartData() {
        CloudAdUtils.INSTANCE.initCloudAd();
        loadShareWords();
        OfflineResourceHelper.instance.init(mContext);
        OfflineWebHelper.instance.init(mContext);
        ExpressionDataManager.getInstance().loadExpressions();

        // Flowable.zip waits for both requests. Each side swaps its error for an empty value, an
        // empty list or NullInitStartEntity, so one failing request still lets the zip emit and
        // the screen falls back to the logo path.
        Flowable<StartMultiEntity> multiFlowable = Flowable.zip(
                RxLifecycleHelper.applyRxLifecycle(RxSubscribeHelper.applyRxSubscribe(
                        ApiClient.getInstance().createRxService(HomeService.class).getStartAd())
                ).onErrorReturn(new Function<Throwable, List<ModuleItemEntity>>() {
                    @Override
                    public List<ModuleItemEntity> apply(Throwable throwable) throws Exception {
                        return new ArrayList();
                    }
                }), RxLifecycleHelper.applyRxLifecycle(RxSubscribeHelper.applyRxSubscribe(
                        ApiClient.getInstance().createRxService(HomeService.class).getInitStart())
                ).onErrorReturn(new Function<Throwable, InitStartEntity>() {
                    @Override
                    public InitStartEntity apply(Throwable throwable) throws Exception {
                        return new InitStartEntity.NullInitStartEntity();
                    }
                }), new BiFunction<List<ModuleItemEntity>, InitStartEntity, StartMultiEntity>() {
                    @Override
                    public StartMultiEntity apply(List<ModuleItemEntity> list, InitStartEntity list2) throws Exception {
                        return new StartMultiEntity(list, list2);
                    }
                });

        // These static fields are updated before the requests are subscribed, marking the config
        // as fetched at this moment even if the requests later fail.
        MyApplication.mIsConfigFirstConfig = false;
        MyApplication.mConfigLastUpdateTime = System.currentTimeMillis();
        // If both answers have not arrived within 3 seconds, the timeout errors the stream and
        // onFail sends the user straight to the main screen without showing ads.
        multiFlowable.timeout(3L, TimeUnit.SECONDS)
                .subscribe(new RxSubscriber<StartMultiEntity>() {
                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onSuccess(final StartMultiEntity multiEntity) {
                        AppLog.d("multiFlowable-->onSuccess");
                        // The fresh list is cached for later launches, and the same list,
                        // serialized as JSON, is what this launch shows.
                        StartActivity.this.cacheStartAds(multiEntity.getAdListEntity());
                        final String item_content = JSON.toJSONString(multiEntity.getAdListEntity());
                        Dispatch dispatch = multiEntity.getInitStartEntity().getDispatch();
                        if (dispatch != null) {
                            // A dispatch time of "0" removes any downloaded skin package and
                            // reloads resources, so the app falls back to the built-in look.
                            if ("0".equals(dispatch.getTime())) {
                                SkinApkManager.deleteApk(StartActivity.this.mContext);
                                ResourcesHelper.loadResource(mContext);
                            } else if (StartActivity.this.needsSkinUpdate(dispatch)) {
                                StartActivity.this.downloadSkin(dispatch, item_content);
                                // Returning here matters: downloadSkin calls routeToNext itself
                                // once the download ends, so routing here too would run it twice.
                                return;
                            }
                        }
                        StartActivity.this.routeToNext(item_content);
                    }

                    @Override
                    public void onFail(Throwable ex, int errCode) {
                        AppLog.d("multiFlowable-->onFail:" + ex.getCause());
                        StartActivity.this.jumpToMainAfterError();
                    }

                    @Override
                    public void onOtherRet(BaseEntity baseEntity, int i) {
                        StartActivity.this.jumpToMainAfterError();
                    }
                });
        clearOldVideos(2.0f);
        observeBaseSetting();
    }


    /**
     * Scales the view's height to the drawable's aspect ratio at full screen width. For example, a
     * 1080x1620 image gives ratio 1.5, so on a 1080 px wide screen the height becomes 1620.
     */
    public final void resizeImage(ImageView imageView, Drawable drawable) {
        if (drawable != null) {
            ViewGroup.LayoutParams linearParams = imageView.getLayoutParams(); //取控件当前的布局参数
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            float ratio = (intrinsicHeight / (float) intrinsicWidth);
            // -1 is MATCH_PARENT, so the width follows the parent while only the height is
            // computed.
            linearParams.width = -1;
            // 高度按图片宽高比和屏幕宽度计算
            linearParams.height = (int) (AppConstants.screenWidth * ratio);

            imageView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
        }
    }

    /**
     * Writes the "start_ad" preference: the whole list as JSON if at least one entry is usable,
     * otherwise an empty string, so an unusable list never stays cached.
     */
    public final void cacheStartAds(@Nullable List<ModuleItemEntity> start_ad) {
        boolean hasAd = false;
        boolean hasGdtAd = false;
        if (start_ad != null && start_ad.size() > 0) {
            for (int i = 0; i < start_ad.size(); i++) {
                ModuleItemEntity moduleItemEntity = start_ad.get(i);
                switch (moduleItemEntity.getType()) {
                    // A type 500 entry counts only if it is inside its start/expire period and its
                    // first attachment has a non-empty URL. The same test is used again in
                    // parseAndShowAds.
                    case 500:
                        QfAdEntity qfAdEntity = JsonUtils.parseObject(moduleItemEntity.getData(), QfAdEntity.class);
                        if (qfAdEntity != null && DateUtils.isValidPeriod(qfAdEntity.getStart_at(), qfAdEntity.getExpire_at()) && qfAdEntity.getAttach() != null && qfAdEntity.getAttach().size() > 0 && qfAdEntity.getAttach().get(0) != null && !TextUtils.isEmpty(qfAdEntity.getAttach().get(0).getUrl())) {
                            hasAd = true;
                        }
                        break;
                    case 501:
                        GdtAdEntity gdtAdEntity = JsonUtils.parseObject(moduleItemEntity.getData(), GdtAdEntity.class);
                        // A type 501 entry counts only when both its ad id and its media id are
                        // present.
                        if (gdtAdEntity != null && !TextUtils.isEmpty(gdtAdEntity.getAndroid_ad_id()) && !TextUtils.isEmpty(gdtAdEntity.getAndroid_media_id())) {
                            hasGdtAd = true;
                        }
                        break;
                }
            }
            if (!hasAd && !hasGdtAd) {
                PreferenceManager.getInstance().putString("start_ad", "");
            } else {
                String startAdObjectJson = JSON.toJSONString(start_ad);
                PreferenceManager.getInstance().putString("start_ad", startAdObjectJson);
            }
        } else {
            PreferenceManager.getInstance().putString("start_ad", "");
        }
    }

    /**
     * Runs on a plain background thread so file I/O stays off the UI thread; nothing waits for it.
     */
    public final void clearOldVideos(final float days) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(AppConstants.videoDir);
                if (dir.exists()) {
                    long curr = System.currentTimeMillis();
                    for (File file : dir.listFiles()) {
                        if (file.getName().contains(".mp4")) {
                            long diff = curr - file.lastModified();
                            // Converts the file's age from milliseconds to days. With days = 2.0,
                            // a file last modified 50 hours ago gives about 2.08 and is deleted,
                            // while one 47 hours old is kept.
                            float diffDay = diff * 1.0F / (1000 * 60 * 60 * 24);
                            if (diffDay > days) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        });
        t.start();
    }

    /**
     * The watch button is shown only when the ad's click area is 1; a null ad (the GDT path)
     * always hides it.
     */
    public final void applyAdLayout(boolean isFullScreen, QfAdEntity data) {
        if (data != null && data.getStart_ad_click_area() == 1) {
            rlWatchAd.setVisibility(View.VISIBLE);
        } else {
            rlWatchAd.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlWatchAd.getLayoutParams();
        // Full screen ads hide the logo bar, so the button is pinned to the parent bottom with a
        // 150 dp margin. Otherwise it sits above rl_logo with a 55 dp margin, and the ABOVE and
        // ALIGN_PARENT_BOTTOM rules are swapped so only one of them applies.
        if (isFullScreen) {
            rlLogo.setVisibility(View.GONE);
            layoutParams.bottomMargin = ScreenUtils.dpToPx(mContext, 150.0F);
            layoutParams.removeRule(RelativeLayout.ABOVE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            String logoUrl = ConfigProvider.getInstance(mContext).getConfig().getBase_setting().getApp_start_ad_logo_bottom();
            if (StringUtils.isEmpty(logoUrl)) {
                rlLogo.setVisibility(View.GONE);
            } else {
                rlLogo.setVisibility(View.VISIBLE);
            }
            layoutParams.bottomMargin = ScreenUtils.dpToPx(mContext, 55.0F);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_logo);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rlWatchAd.setLayoutParams(layoutParams);
    }

    /**
     * Called after the user agrees in the privacy dialog. It runs the application's deferred init
     * before the start tasks and clears isDialogShowing so onResume stops re-showing the dialog.
     */
    public final void initAppAndStart() {
        MyApplication app = (MyApplication) this.getApplication();
        app.lateInit();
        isDialogShowing = false;
        startInitTasks();
    }

    public final void finishActivity() {
        this.finish();
    }


    /**
     * Always ends in routeToNext, whether the download succeeds or fails, so a skin problem never
     * blocks startup. The network timeout is raised to 6 for this download and reset in both
     * callbacks.
     */
    public final void downloadSkin(final Dispatch dispatch, final String adObjectJson) {
        final String url = dispatch.getUrl();
        NetworkConfig.setTimeout(6);
        FileUtils.downloadFile(mContext, false, url, 0, SkinApkManager.getApkPath(mContext), new DownloadCallback<String>() {
            @Override
            public void onError(Request request, Exception e, int i) {
                NetworkConfig.resetTimeout();
                // The partly written package is deleted so the resource loader never picks up a
                // broken skin file.
                SkinApkManager.deleteApk(mContext);
                StartActivity.this.routeToNext(adObjectJson);
            }

            @Override
            public void onResponse(String s) {
                NetworkConfig.resetTimeout();
                try {
                    // skin_time is stored only after a successful download, which makes
                    // needsSkinUpdate return false on later launches until the server sends a
                    // larger time.
                    PreferenceManager.getInstance().putLong("skin_time", Long.parseLong(dispatch.getTime()));
                    ResourcesHelper.loadResource(mContext);
                } catch (Exception e) {
                }
                StartActivity.this.routeToNext(adObjectJson);
            }
        });
    }

    /**
     * Fire-and-forget request; words are saved only for a non-empty list, so a failure or empty
     * answer keeps the previously saved words.
     */
    public final void loadShareWords() {
        ApiClient.getInstance().createService(HomeService.class).getShareWords().enqueue(new ApiCallback<BaseEntity<List<String>>>() {
            @Override
            public void onSuc(BaseEntity<List<String>> listBaseEntity) {
                if (listBaseEntity != null && listBaseEntity.getData() != null && listBaseEntity.getData().size() > 0) {
                    AppState.saveShareWords(listBaseEntity.getData());
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<List<String>>> call, Throwable t, int skip) {
            }

            @Override
            public void onOtherRet(BaseEntity<List<String>> data, int what) {
            }
        });
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideSystemUi() {
        // Sticky immersive mode keeps the status and navigation bars hidden; a swipe only shows
        // them briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 启动页字体大小适配
     */
    public final void applyFontScale() {
        //如果用户自己设置过，则不做服务端缩放适配
        boolean isUserEditFont = PreferenceManager.getInstance().getBoolean("isUserEditFont", false);
        // Maps the server flag to a font scale in steps of 0.08: flag 0 gives 1.0, 1 gives 1.08, 2
        // gives 1.16, 3 gives 1.24, and any other value gives 1.0.
        if (!isUserEditFont) {
            int flag = ConfigProvider.getInstance(mContext).getConfig().getOther_setting().getFont_size_flag();
            switch (flag) {
                case 0:
                    FontScaleUtils.setFontScale(1.0F);
                    break;
                case 1:
                    FontScaleUtils.setFontScale(1.08f);
                    break;
                case 2:
                    FontScaleUtils.setFontScale(1.16f);
                    break;
                case 3:
                    FontScaleUtils.setFontScale(1.24f);
                    break;
                default:
                    FontScaleUtils.setFontScale(1.0F);
                    break;
            }
        }
    }

    /**
     * Either calls showRandomAd directly, or, when a cloud ad slot is found, defers it to the
     * cloud ad callback.
     */
    public final void parseAndShowAds(String adObjectJson) {
        List<ModuleItemEntity> start_ad = null;
        if (!TextUtils.isEmpty(adObjectJson)) {
            // An empty or missing JSON string leaves start_ad null, which takes the logo-only
            // branch below.
            start_ad = JSON.parseArray(adObjectJson, ModuleItemEntity.class);
        }
        boolean hasCloudAd = false;
        final List<QfAdEntity> normalAds = new ArrayList<>();
        if (start_ad != null && !start_ad.isEmpty()) {
            for (int i = 0; i < start_ad.size(); i++) {
                ModuleItemEntity moduleItemEntity = start_ad.get(i);
                switch (moduleItemEntity.getType()) {
                    case 500:
                        QfAdEntity qfAdEntity = JsonUtils.parseObject(moduleItemEntity.getData(), QfAdEntity.class);
                        if (qfAdEntity != null && DateUtils.isValidPeriod(qfAdEntity.getStart_at(), qfAdEntity.getExpire_at()) && qfAdEntity.getAttach() != null && qfAdEntity.getAttach().size() > 0 && qfAdEntity.getAttach().get(0) != null && !TextUtils.isEmpty(qfAdEntity.getAttach().get(0).getUrl())) {
                            normalAds.add(qfAdEntity);
                        }
                        break;
                    case 501:
                        // The GDT entry is kept unvalidated here; showRandomAd checks it again
                        // against the open_gdt resource flag.
                        gdtAd = JsonUtils.parseObject(moduleItemEntity.getData(), GdtAdEntity.class);
                        break;
                    case 510:
                        SmartCloudAdEntity location_ad = JsonUtils.parseObject(moduleItemEntity.getData(), SmartCloudAdEntity.class);
                        // Only a non-zero position_type starts a cloud ad load. Its callbacks call
                        // showRandomAd once the result is known, so the own ads gathered in
                        // normalAds are still shown when the cloud ad is missing or fails.
                        if (location_ad != null && location_ad.getPosition_type() != 0) {
                            hasCloudAd = true;
                            CloudAdUtils.INSTANCE.loadAd(location_ad.getPosition_type(), 1, new CloudAdUtils.CloudDataObserver() {
                                @Override
                                public void update(@Nullable AdContentEntity adContentEntity) {
                                    // An img_show_type of 0 leaves cloudAd unset. Content type 1
                                    // marks the converted entity as a cloud ad, which showAd uses
                                    // to pick the tag text and the cloud image view.
                                    if (adContentEntity != null && adContentEntity.getImg_show_type() != 0) {
                                        cloudAd = CloudAdUtils.INSTANCE.toQfAdEntity(location_ad, adContentEntity);
                                        if (cloudAd != null) {
                                            cloudAd.setAdContentType(1);
                                        }
                                    }
                                    showRandomAd(normalAds);
                                }

                                @Override
                                public void loadFail() {
                                    showRandomAd(normalAds);
                                }

                                @Override
                                public void loadEmpty() {
                                    // An empty cloud answer also drops the GDT ad, so without own
                                    // ads the logo-only path is used.
                                    gdtAd = null;
                                    showRandomAd(normalAds);
                                }
                            });
                        }
                        break;
                }
            }
            // The early return stops showRandomAd from running here as well as in the pending
            // cloud ad callback.
            if (hasCloudAd) {
                return;
            }
        } else {
            //首次启动，不传广告相关数据
            rlLogo.setVisibility(View.VISIBLE);
        }
        showRandomAd(normalAds);
    }

    /**
     * The final step from every path. It stops the load guard, then either follows the launch link
     * or opens the main tab screen, and always finishes this screen.
     */
    public final void goToMainActivity() {
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
        // A data URI whose host is anything other than "startapp" is opened as a link instead of
        // the main screen.
        if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getHost() != null && !"startapp".equals(getIntent().getData().getHost())) {
            //按启动链接跳转
            WebLinkUtils.openUrl(mContext, getIntent().getData().toString(), false, null, true);
        } else {
            Intent intent = new Intent(this, MainTabActivity.class);
            // A stored push message is passed to the main screen once and then cleared so it is
            // not delivered again.
            String pushMsg = PreferenceManager.getInstance().getString("pushMsg", null);
            if (!TextUtils.isEmpty(pushMsg)) {
                intent.putExtra("pushMsg", pushMsg);
                PreferenceManager.getInstance().putString("pushMsg", null);
            }
            // Decision table. If updateConfig is set, the main screen restarts with CLEAR_TOP.
            // Otherwise, with againOpenAd false and no main screen, a new task is started. With
            // againOpenAd false and an existing main screen, a plain start is made. With
            // againOpenAd true and no main screen, a plain start is made. With againOpenAd true
            // and an existing main screen, nothing is started and this screen only finishes.
            if (updateConfig) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("restart", true);
                startActivity(intent);
            } else if (!againOpenAd && !ActivityStack.isExist(MainTabActivity.class)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("account_removed", accountRemoved);
                startActivity(intent);
            } else if (!ActivityStack.isExist(MainTabActivity.class) || !againOpenAd) {
                startActivity(intent);
            }
        }
        finishActivity();
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // The grey flag is read from MMKV and applied before any view is built.
        if (MMKV.defaultMMKV().getInt("is_grey", 0) == 1) {
            GreyUtils.setGrey(getWindow().getDecorView());
        }
        // When the app's task already has activities and this start came from the launcher icon
        // (MAIN plus LAUNCHER), this extra copy finishes at once so the existing task is shown
        // unchanged.
        if (!this.isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !TextUtils.isEmpty(intentAction) && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // Views must be bound before the extras are read, because every later path, including the
        // dialogs, uses them.
        initViews();
        if (getIntent() != null) {
            Intent intent = getIntent();
            try {
                this.againOpenAd = intent.getBooleanExtra("again_open_ad", false);
            } catch (Exception e) {
            }
            Intent intent1 = getIntent();
            try {
                this.accountRemoved = intent1.getBooleanExtra("account_removed", false);
            } catch (Exception e) {
            }
            Intent intent2 = getIntent();
            try {
                this.updateConfig = intent2.getBooleanExtra(UPDATE_CONFIG, false);
            } catch (Exception e) {
            }
        }
        // In base-function mode the whole ad and network flow is skipped.
        if (AppState.baseFunctionMode) {
            Intent intent = new Intent(mContext, BaseFunctionActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (!BaseSettingUtils.agreedPrivacyPolicy) {
                privacyDialog = new PrivacyPolicyDialog(mContext);
                // On dismiss, agreeing starts the app. Refusing opens the guide dialog, which
                // offers the base-function settings, or a back button that shows the privacy
                // dialog again.
                privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (BaseSettingUtils.agreedPrivacyPolicy) {
                            initAppAndStart();
                        } else {
                            settingGuideDialog = new SettingGuideDialog(mContext);
                            settingGuideDialog.getBaseFunctionButton().setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    settingGuideDialog.dismiss();
                                    startActivity(new Intent(mContext, BaseFunctionSettingActivity.class));
                                }
                            });
                            settingGuideDialog.getBackButton().setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    settingGuideDialog.dismiss();
                                    privacyDialog.showDialog();
                                }
                            });
                            settingGuideDialog.showDialog();
                        }
                    }
                });
                privacyDialog.showDialog();
                isDialogShowing = true;
            } else {
                // Records the earlier consent in preferences and in the static flag before the
                // start tasks run.
                PreferenceManager.getInstance().putBoolean("checkIsAgreePrivacyPolicy", true);
                BaseSettingUtils.agreedPrivacyPolicy = true;
                startInitTasks();
            }
        }
        // The root warning is shown at most once per install, because the MMKV flag is set right
        // after the toast.
        if (RootChecker.isRooted() && !MMKV.defaultMMKV().getBoolean("is_root_hint", false)) {
            Toast.makeText(mContext, "您当前设备已经root，存在数据泄露风险。", Toast.LENGTH_SHORT).show();
            MMKV.defaultMMKV().putBoolean("is_root_hint", true);
        }
    }


    @Override
    public void setAppTheme() {
        setTransparencyBar(false);
        setUseAutoSize(false);
        setIsShowLoadingView(false);
        // Layout flags let the content draw under the hidden status and navigation bars, so the
        // start image fills the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }


    public void initUmengNotificaiton() {
        // Enables encrypted analytics upload and crash collection.
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
        PreferenceManager.getInstance().getBoolean("open_umeng_push", true);
    }


    /**
     * 开屏逻辑异常时，应跳转到主页
     */
    public final void jumpToMainAfterError() {
        // Reached when the zip times out, errors or returns a non-success result. No ad is shown
        // in that case.
        goToMainActivity();
    }

    /**
     * True only when the server time is larger than the stored skin_time (0 if never stored) and a
     * download URL exists. For example, stored 0 and remote 5 with a URL gives true, while remote
     * 5 against stored 5 gives false.
     */
    public final boolean needsSkinUpdate(Dispatch dispatch) {
        String skinUpdateTime = dispatch.getTime();
        if (TextUtils.isEmpty(skinUpdateTime)) {
            return false;
        }
        long remoteSkinTime = Long.parseLong(skinUpdateTime);
        long localSkinTime = PreferenceManager.getInstance().getLong("skin_time", 0L);
        AppLog.d("remoteSkinTime--->" + remoteSkinTime + "  localSkinTime--->" + localSkinTime);
        if (remoteSkinTime > localSkinTime) {
            String apkUrl = dispatch.getUrl();
            AppLog.d("apkUrl--->" + apkUrl);
            if (!TextUtils.isEmpty(apkUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A two-step handshake with onPause and onResume. If the splash ends while the screen is in
     * front (canJump is true), it jumps now. If it ends while paused, it only sets canJump, and
     * the next onResume sees true and jumps.
     */
    public final void jumpIfCanJump() {
        if (canJump) {
            goToMainActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * Reads the guide images from the old config. An empty image array never shows the guide;
     * otherwise it is shown until routeToNext stores has_show_guide.
     */
    public final boolean shouldShowGuide() {
        if (ConfigProvider.getInstance(mContext).getOldConfig().getBase_setting().getApp_guide_img()
                .getStart_guide_normal().length == 0) {
            return false;
        }
        final boolean hasShowGuide = PreferenceManager.getInstance().getBoolean("has_show_guide", false);
        return !hasShowGuide;
    }

    @Override
    public void onBackPressed() {

    }

    public final void initViews() {
        // Screen height is measured only if it is not known yet, for code that reads AppState.
        if (AppState.getScreenHeight() <= 0) {
            AppState.screenHeight = ScreenUtils.getScreenHeight(getWindowManager());
        }
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_start);
        btnPass = (Button) findViewById(R.id.btn_pass);
        cbVoice = (CheckBox) findViewById(R.id.cb_voice);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        imgStart = (ImageView) findViewById(R.id.img_start);
        tvAdTag = (TextView) findViewById(R.id.tv_ad_tag);
        videoView = (ExoRenderView) findViewById(R.id.videoView);
        flLayout = (FrameLayout) findViewById(R.id.fl_layout);
        sdvCloudAd = (ImageView) findViewById(R.id.sdv_cloud_ad);
        tvWatchAd = (TextView) findViewById(R.id.tv_watch_ad);
        rlWatchAd = (LightningConstraintLayout) findViewById(R.id.rl_watch_ad);
        rlWatchAd.setAutoRun(true);
        rlLogo = (RelativeLayout) findViewById(R.id.rl_logo);
        // Font scaling runs after the views exist but before any ad text is set.
        applyFontScale();
    }

    /**
     * Cleared in onPause and set in onResume; see jumpIfCanJump for the handshake.
     */
    public boolean canJump = false;

    /**
     * Updated by the video render listener; it stops a second player bind in showAd and decides
     * pause and resume in onPause and onStart.
     */
    public boolean videoPlaying = false;

    /**
     * Used for own and cloud ads. It ignores fast double taps and taps when no current ad exists.
     */
    public final void setAdClickListener(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickFilter.isFastClick() || currentAd == null || StringUtils.isEmpty(currentAd.getDirect() + "")) {
                    return;
                }
                // Both timers are stopped so neither can jump to the main screen while the ad
                // target opens.
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                if (jumpTimer != null) {
                    jumpTimer.cancel();
                    jumpTimer = null;
                }
                // The click is reported to both statistics sinks before navigating.
                AdStatUtils.reportClick(mContext, currentAd.getAd_type(), "1", currentAd.getAd_id() + "");
                AdStatUtils.trackClick(currentAd.getAd_id(), "1", currentAd.getName());
                if (accountRemoved) {
                    goToMainActivity();
                } else {
                    WebNavigator.navigate(StartActivity.this, currentAd.getDirect(), null);
                    StartActivity.this.finish();
                }
            }
        });
    }

    /**
     * Sets up tag, button text, skip time and skip button from the ad entity. It then shows video,
     * cloud image or own image, wires the click area, and starts the skip countdown.
     */
    public final void showAd(final QfAdEntity adEntity) {
        boolean isFullScreen = adEntity.getFull_screen() == 1;
        applyAdLayout(isFullScreen, adEntity);
        if (adEntity.getShow_ad() == 1) {
            tvAdTag.setVisibility(View.VISIBLE);
        } else {
            tvAdTag.setVisibility(View.GONE);
        }
        if (adEntity.getAdContentType() == 1) {
            tvAdTag.setText(adEntity.getTag_text());
        } else {
            tvAdTag.setText("广告");
        }
        // A time of 0 from the server means the default of 3000 ms.
        skipCountDownTime = adEntity.getTime() != 0 ? adEntity.getTime() : 3000;
        String buttonTip = StringUtils.isEmpty(adEntity.getButton_tip()) ? "点击立刻观看" : adEntity.getButton_tip();
        // Long tips are cut to 12 characters plus "...": a 15-character tip keeps its first 12
        // characters.
        if (buttonTip.length() > 12) {
            buttonTip = buttonTip.substring(0, 12) + "...";
        }
        tvWatchAd.setText(buttonTip);
        rlWatchAd.startLightning();
        // time_skip is the load guard duration; 0 or less starts no jumpTimer, so only the skip
        // countdown ends the ad.
        int durationMs = adEntity.getTime_skip();
        if (adEntity.getShow_pass_type() == 0) {
            btnPass.setVisibility(View.VISIBLE);
        } else {
            btnPass.setVisibility(View.GONE);
        }
        // Attachment type 2 is played as video; any other type goes through Glide as an image.
        if (adEntity.getAttach().get(0).getType() == 2) {
            imgStart.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            cbVoice.setVisibility(View.VISIBLE);
            if (videoView != null && !videoPlaying) {
                PlayMedia3Util.INSTANCE.bindView(videoView, ExoRenderView.ScaleType.FIT, true);
                PlayMedia3Util.INSTANCE.setPlayTag("StartActivity");
                // Once playback starts, the load guard is no longer needed, so it is cancelled
                // here.
                videoView.setRenderListener(new ExoRenderView.RenderListener() {
                    @Override
                    public void onIsPlayingChanged(boolean isPlaying) {
                        super.onIsPlayingChanged(isPlaying);
                        videoPlaying = isPlaying;
                        if (isPlaying) {
                            if (jumpTimer != null) {
                                jumpTimer.cancel();
                                jumpTimer = null;
                            }

                        }
                    }

                });
                PlayMedia3Util.INSTANCE.play(adEntity.getAttach().get(0).getUrl(), true);
                // is_mute 1 starts muted; the checkbox shows the opposite, so checked means sound
                // on.
                videoView.setMute(adEntity.getIs_mute() == 1);
                cbVoice.setChecked(adEntity.getIs_mute() == 0);
                if (durationMs > 0) {
                    if (jumpTimer != null) {
                        jumpTimer.cancel();
                        jumpTimer = null;
                    }
                    jumpTimer = new JumpCountDownTimer(durationMs, 1000);
                    jumpTimer.start();
                }
                cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            videoView.setMute(false);
                        } else {
                            videoView.setMute(true);
                        }
                    }
                });
            }
        } else if (adEntity.getAdContentType() != 0) {
            imgStart.setVisibility(View.GONE);
            flLayout.setVisibility(View.GONE);
            sdvCloudAd.setVisibility(View.VISIBLE);
            // With click area 1, cloud clicks go through the watch button; otherwise the whole
            // cloud image is clickable.
            if (adEntity.getStart_ad_click_area() == 1) {
                rlWatchAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudAdUtils.INSTANCE.onAdClick(adEntity.getAd_id(), adEntity.getAd_type(), 1);
                    }
                });
            } else {
                sdvCloudAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudAdUtils.INSTANCE.onAdClick(adEntity.getAd_id(), adEntity.getAd_type(), 1);
                    }
                });
            }
            loadAdImage(adEntity, sdvCloudAd, true, durationMs);
        } else {
            imgStart.setVisibility(View.VISIBLE);
            flLayout.setVisibility(View.VISIBLE);
            sdvCloudAd.setVisibility(View.GONE);
            loadAdImage(adEntity, imgStart, false, durationMs);
        }
        // The shared click listener is attached after the type-specific one, on the watch button
        // for click area 1 and otherwise on the own-ad frame.
        if (adEntity.getStart_ad_click_area() == 1) {
            setAdClickListener(rlWatchAd);
        } else {
            setAdClickListener(flLayout);
        }
        startSkipTimer();
    }

    /**
     * Hides the video controls, starts the load guard if time_skip is positive, then loads the
     * first attachment with a 300 ms cross-fade. Only cloud ads are resized to the image's aspect
     * ratio.
     */
    public final void loadAdImage(final QfAdEntity adEntity, ImageView imageView, final boolean needResize, int durationMs) {
        cbVoice.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        if (durationMs > 0) {
            if (jumpTimer != null) {
                jumpTimer.cancel();
                jumpTimer = null;
            }
            jumpTimer = new JumpCountDownTimer(durationMs, 1000);
            jumpTimer.start();
        }
        // Glide is not started for a finishing or destroyed activity.
        if (!isFinishing() && !isDestroyed()) {
            Glide.with(imageView).load(Uri.parse(adEntity.getAttach().get(0).getUrl() + ""))
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .centerCrop()
                    .listener(new AdImageLoadListener(adEntity, imageView, needResize)).into(imageView);
        }
    }

    /**
     * 显示随机开屏广告
     */
    public final void showRandomAd(List<QfAdEntity> normalAds) {
        // Priority: a random own ad, then the cloud ad, then the GDT splash if enabled in
        // resources, and finally the logo with a one-second countdown.
        Random random = new Random();
        if (normalAds.size() > 0) {
            // nextInt(size) gives an index from 0 to size-1, so each valid own ad has the same
            // chance; with 3 ads each is picked one time in three.
            currentAd = normalAds.get(random.nextInt(normalAds.size()));
        }
        if (currentAd != null) {
            flLayout.setVisibility(View.VISIBLE);
            sdvCloudAd.setVisibility(View.INVISIBLE);
            showAd(currentAd);
        } else if (cloudAd != null && cloudAd.getAd_id() != 0) {
            flLayout.setVisibility(View.INVISIBLE);
            sdvCloudAd.setVisibility(View.VISIBLE);
            showAd(cloudAd);
        } else if (gdtAd != null && ResourceUtils.getBoolean(R.bool.open_gdt)) {
            flLayout.setVisibility(View.VISIBLE);
            sdvCloudAd.setVisibility(View.INVISIBLE);
            boolean isFullScreen = gdtAd.getFull_screen() == 1;
            applyAdLayout(isFullScreen, null);
            // The GDT timeout is in seconds and 0 means 3: a timeout of 5 gives 5000 ms, and 0
            // gives 3000 ms.
            int gdtAdTimeSkip = (gdtAd.getTimeout() != 0 ? gdtAd.getTimeout() : 3) * 1000;
            tvAdTag.setVisibility(View.GONE);
            // The frame is emptied for the splash view, and the skip button stays invisible until
            // GDTUtils takes it over.
            flLayout.removeAllViews();
            btnPass.setVisibility(View.INVISIBLE);
            GDTUtils.showSplashAd(this, flLayout, btnPass, gdtAd.getAndroid_media_id(), gdtAd.getAndroid_ad_id(), new GDTSplashADListener() {
                @Override
                public void onADPresent() {

                }

                @Override
                public void onADDismissed() {
                    // Dismissal and no-ad both go through jumpIfCanJump so a splash ending in the
                    // background does not navigate until the screen resumes.
                    StartActivity.this.jumpIfCanJump();
                }

                @Override
                public void onADTick(long l) {
                    // Rounds the remaining milliseconds to seconds and never shows less than 1:
                    // 2600 gives 3, and 400 gives 1.
                    int count = Math.round(l / 1000F);
                    count = Math.max(1, count);
                    if (getResources().getInteger(R.integer.site_id) == 26) {
                        btnPass.setText(String.format("关闭 %ds", count));
                    } else {
                        btnPass.setText(String.format("跳过 %ds", count));
                    }
                }

                @Override
                public void onClick() {
                    AdStatUtils.reportClick(mContext, gdtAd.getAd_type(), "1", gdtAd.getAndroid_ad_id());
                    AdStatUtils.trackClick(gdtAd.getAndroid_ad_id(), "1", "");
                }

                @Override
                public void onClose() {
                }

                @Override
                public void onNoAD() {
                    StartActivity.this.jumpIfCanJump();
                }
            }, gdtAdTimeSkip);
        } else {
            // Logo-only fallback with no skip button; the 1000 ms countdown is what moves to the
            // main screen.
            rlLogo.setVisibility(View.VISIBLE);
            tvAdTag.setVisibility(View.GONE);
            skipCountDownTime = 1000;
            imgStart.setVisibility(View.INVISIBLE);
            btnPass.setVisibility(View.GONE);
            startSkipTimer();
        }
    }

    /**
     * 路由到下一个界面
     * 可能是引导页或主界面
     */
    public final void routeToNext(String adObjectJson) {
        // The guide wins over everything. has_show_guide is stored before starting it, so it
        // appears only once.
        if (shouldShowGuide()) {
            PreferenceManager.getInstance().putBoolean("has_show_guide", true);
            Intent intent = new Intent(StartActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else if (updateConfig) {
            goToMainActivity();
        } else {
            parseAndShowAds(adObjectJson);
        }
    }

    /**
     * A manual skip tap and the countdown end both lead to goToMainActivity. Any running countdown
     * is cancelled first so a restart never leaves two timers running.
     */
    public final void startSkipTimer() {
        btnPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                if (skipTimer != null) {
                    skipTimer.cancel();
                    skipTimer = null;
                }
                goToMainActivity();
            }
        });
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        // Ticks every second for skipCountDownTime milliseconds, updating the button text.
        skipTimer = new SkipCountDownTimer(skipCountDownTime, 1000);
        skipTimer.start();
    }


    /**
     * 持有弱引用 Activity 的 Handler
     */
    public class WeakActivityHandler extends Handler {
        /**
         * The activity is held only through a weak reference; the handler itself keeps no other
         * state.
         */
        public WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * 跳过倒计时器
     */
    public class SkipCountDownTimer extends MyCountDownTimer {

        /**
         * Both values are milliseconds; callers pass the total skip time and a 1000 ms tick.
         */
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (getResources().getInteger(R.integer.site_id) == 26) {
                btnPass.setText("关闭");
            } else {
                btnPass.setText("跳过");
            }
            // The jump is posted through skipHandler as message 1 instead of being called
            // directly.
            skipHandler.sendEmptyMessage(1);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Rounds the remaining time up to whole seconds: 2400 ms shows 3, and 1000 ms
                // shows 1.
                int second = (int) (Math.ceil(Float.valueOf(
                        millisUntilFinished) / 1000));
                if (getResources().getInteger(R.integer.site_id) == 26) {
                    btnPass.setText("关闭" + second + "s");
                } else {
                    btnPass.setText("跳过 " + second + "s");
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 跳转倒计时器
     */
    public class JumpCountDownTimer extends MyCountDownTimer {

        /**
         * Started only with a positive time_skip. It is stopped by the image listener, by video
         * playback or by a click.
         */
        public JumpCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Fires only if the media neither loaded nor failed nor started playing in time.
            StartActivity.this.goToMainActivity();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * Glide callback for ad images: a finished load, good or bad, ends the load guard, so the skip
     * timer alone decides when the ad ends.
     */
    public class AdImageLoadListener implements RequestListener<Drawable> {
        public QfAdEntity adEntity;
        public boolean needResize;
        public ImageView imageView;

        public AdImageLoadListener(QfAdEntity adEntity, ImageView imageView, boolean needResize) {
            this.adEntity = adEntity;
            this.needResize = needResize;
            this.imageView = imageView;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (StartActivity.this.jumpTimer != null) {
                StartActivity.this.jumpTimer.cancel();
                StartActivity.this.jumpTimer = null;
            }
            // Skip button visibility is applied again once the image is ready, as show_pass_type
            // requires.
            if (adEntity.getShow_pass_type() == 0) {
                StartActivity.this.btnPass.setVisibility(View.VISIBLE);
            } else {
                StartActivity.this.btnPass.setVisibility(View.GONE);
            }
            if (needResize) {
                StartActivity.this.resizeImage(imageView, drawable);
            }
            // Returning false lets Glide still put the drawable into the view.
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (StartActivity.this.jumpTimer != null) {
                StartActivity.this.jumpTimer.cancel();
                StartActivity.this.jumpTimer = null;
            }
            // Returning false lets Glide show its error placeholder.
            return false;
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (AppState.baseFunctionMode) {
                Intent newIntent = new Intent(mContext, BaseFunctionActivity.class);
                startActivity(newIntent);
                finish();
            } else {
                // The new intent replaces the old one so goToMainActivity reads the new launch
                // data.
                setIntent(intent);
                if (intent != null) {
                    boolean isRemove = false;
                    try {
                        isRemove = intent.getBooleanExtra("account_removed", false);
                    } catch (Exception ee) {

                    }
                    this.accountRemoved = isRemove;
                } else {
                    // This branch restarts the skip countdown from the full skipCountDownTime.
                    if (skipTimer != null) {
                        skipTimer.cancel();
                        skipTimer = null;
                    }
                    skipTimer = new SkipCountDownTimer(skipCountDownTime, 1000);
                    skipTimer.start();
                }
            }
        } catch (Exception e) {
            // Any failure while handling the new intent closes this screen.
            finishActivity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("onPause", "removeQfAdapterWithDivider runnable");
        // Cleared so that a splash ending while paused waits for onResume instead of navigating in
        // the background.
        canJump = false;
        if (videoView != null && videoView.getVisibility() == View.VISIBLE && videoPlaying) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (privacyDialog != null) {
            // Listeners are removed before dismissing, so closing the dialogs on destroy does not
            // start the app or open the guide dialog.
            privacyDialog.setOnDismissListener(null);
            privacyDialog.dismiss();
        }
        if (settingGuideDialog != null) {
            settingGuideDialog.setOnDismissListener(null);
            settingGuideDialog.dismiss();
        }
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        if (rlWatchAd != null) {
            rlWatchAd.stopLightning();
        }
        // The shared player is released only if it still carries this screen's play tag, so
        // playback bound by another screen is left alone.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE && PlayMedia3Util.playTag.equals("StartActivity")) {
            PlayMedia3Util.INSTANCE.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the privacy dialog if it closed while the screen was away but no choice was
        // made yet.
        if (isDialogShowing && privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.showDialog();
        }
        // After coming back from the background with consent given, the start tasks and ad flow
        // run again.
        if (hasStopped && !isDialogShowing && BaseSettingUtils.agreedPrivacyPolicy) {
            startInitTasks();
        }
        // A true value here means the splash ended while paused, so the jump is made now; canJump
        // then stays true for foreground callbacks.
        if (canJump) {
            jumpIfCanJump();
        }
        canJump = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback resumes only for a visible video that is not already playing.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE && !videoPlaying) {
            PlayMedia3Util.INSTANCE.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hasStopped = true;
        // The skip countdown stops in the background and is not restarted by onStart.
        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
        // A pending push message is dropped when the screen leaves the foreground, so a later
        // launch does not forward it to the main screen.
        PreferenceManager.getInstance().putString("pushMsg", null);
    }
}
