package app.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.R;
import com.wangjing.utilslibrary.ActivityStack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import storage.StoragePaths;

/**
 * Process-wide static configuration. init has to run before initPaths, because the avatar, zxing
 * and live cover paths embed appNamePinyin; string concatenation would otherwise insert "null".
 */
public class AppConstants {
    public static String appNamePinyin;
    public static String appName;
    public static String paiName;
    public static String forumName;
    public static String versionName;
    public static int siteId;
    /**
     * The site id again, under the name the settings screens read.
     */
    public static int appId;
    public static String versionCode;
    public static String branch;
    public static String commtid;
    public static String innerVersion;
    public static String packageName;
    public static String host;
    public static boolean showFindPassword;
    /**
     * has_find_password again, under the names the login screens read.
     */
    public static boolean isShowForgetPassword;
    public static boolean forgetEnabled;
    public static int imType;
    public static int launcherIcon;
    public static boolean openGdt;
    public static int styleId;
    /**
     * style_id again: the tab style (2 and 3 are the styled indicators).
     */
    public static int TAB_STYLE;
    public static String channel;
    public static String buildType;
    public static int startupState = 1;
    public static final String APP_VERSION = "5.4.1";
    public static final String releaseTag = "541";
    public static final String INNER_VERSION = "541";
    /**
     * Screen size in pixels (and the width in dp, as a string), from the display metrics when the
     * class is first loaded; they do not follow later rotation or resizing.
     */
    public static final int screenHeight;
    public static final int screenWidth;
    public static final String screenWidthDp;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        screenWidthDp = (int) (metrics.widthPixels / metrics.density) + "";
    }

    /**
     * user agent
     */
    public static String userAgent;
    /**
     * The app's part of the web views' user agent.
     */
    public static String USER_AGENT_SUFFIX;
    public static String chatMessageTitle;
    public static String chatChannelId;
    public static String chatChannelName;
    public static String chatNotifyTitle;
    public static String notificationChannelId;
    public static String chatDisplayName;
    public static String forumKey;
    public static String uploadKey;
    public static String privateKeyLeft;
    public static String privateKeyRight;
    public static String wxAppId;

    public static String videoImageCacheDir;
    public static String httpErrorDir;
    public static String commentCompressVideoDir;
    public static String editCompressVideoDir;
    public static String videoRecordDir;
    public static String takePhotoDir;
    public static String videoLocalDir;
    public static String videoCoverCacheDir;
    public static String VIDEO_COVER_DIR;
    public static String TEMP_IMAGE_DIR;
    public static String imagesDir;
    public static String saveVideosDir;
    public static String chatTempDir;
    public static String offlinePackDir;
    public static String CACHE_PATH;
    public static String APP_FILE_DIR;
    /**
     * Where compressed images are written; both names are read.
     */
    public static String COMPRESS_DIR;
    public static String COMPRESS_PATH;
    public static String voiceDir;
    public static String AVATAR_FILE_PATH;
    public static String zxingImagePath;
    public static String liveCoverImagePath;
    public static final String imageSuffix = ".jpeg";
    public static String apkDir;
    public static String logTextDir;
    public static String externalCacheDir;
    public static String videoDir;
    public static String internalVersionCode;

    /**
     * Localized share targets, in the configured share order
     */
    public static String[] getShareTitles(Context mContext) {
        // Builds the share titles in the order given by the configured share_order. Keys with no
        // entry in the map are dropped, and a key listed twice yields its title twice.
        ArrayList<String> shareTitles = new ArrayList<>();
        String[] params = ConfigProvider.getInstance(mContext).getConfig().getOther_setting().getSystem().getShare_order();

        final Map<String, String> wechatBodyMap = new HashMap<>();
        wechatBodyMap.put("qq", mContext.getString(R.string.share_qq));
        wechatBodyMap.put("qq_zone", mContext.getString(R.string.share_qq_zone));
        wechatBodyMap.put("weChat", mContext.getString(R.string.share_wechat));
        wechatBodyMap.put("weChatMoment", mContext.getString(R.string.share_wechat_monent));
        wechatBodyMap.put("sinaWeibo", mContext.getString(R.string.share_sina_weibo));
        wechatBodyMap.put("browser", mContext.getString(R.string.open_in_browser));
        wechatBodyMap.put("qyWeChat", mContext.getString(R.string.share_wxwork));
        // When siteId equals 3774 the chat entry is absent, so a "chat" key in the share
        // order is skipped.
        if (siteId != 3774) {
            wechatBodyMap.put("chat", mContext.getString(R.string.share_chat));
        }

        // A null share order throws NullPointerException here.
        int size = params.length;
        for (int i = 0; i < size; i++) {
            String key = params[i];
            if (wechatBodyMap.containsKey(key)) {
                shareTitles.add(wechatBodyMap.get(key));
            }
        }

        // The empty array only fixes the element type. toArray allocates a correctly sized array,
        // and no matches give an empty one.
        String[] shareArray = {};
        return shareTitles.toArray(shareArray);
    }

    /**
     * The work that waits for the privacy consent: the cache paths (they touch storage).
     */
    public static void lateInit() {
        initPaths();
    }

    public static void initPaths() {
        // Has to run first so that StoragePaths.rootPath is set before every cache path is derived
        // from it.
        StoragePaths.init();
        APP_FILE_DIR = StoragePaths.rootPath;
        CACHE_PATH = StoragePaths.rootPath + File.separator;
        videoImageCacheDir = CACHE_PATH + "video_image_cache" + File.separator;
        httpErrorDir = CACHE_PATH + "http_error" + File.separator;
        commentCompressVideoDir = CACHE_PATH + "comment_compress_videos" + File.separator;
        editCompressVideoDir = CACHE_PATH + "edit_compress_videos" + File.separator;
        videoRecordDir = CACHE_PATH + "video_record" + File.separator;
        takePhotoDir = CACHE_PATH + "take_photo" + File.separator;
        videoLocalDir = CACHE_PATH + "video_local" + File.separator;
        videoCoverCacheDir = CACHE_PATH + "video_cover_cache" + File.separator;
        VIDEO_COVER_DIR = CACHE_PATH + "video_cover" + File.separator;
        TEMP_IMAGE_DIR = CACHE_PATH + "temp" + File.separator;
        imagesDir = CACHE_PATH + "images" + File.separator;
        saveVideosDir = CACHE_PATH + "save_videos" + File.separator;
        COMPRESS_DIR = CACHE_PATH + "compress" + File.separator;
        COMPRESS_PATH = COMPRESS_DIR;
        // chatTempDir points to the same directory as TEMP_IMAGE_DIR.
        chatTempDir = CACHE_PATH + "temp" + File.separator;
        voiceDir = CACHE_PATH + "voice/";
        apkDir = ActivityStack.getContext().getExternalFilesDir("apk")+File.separator;
        logTextDir = ActivityStack.getContext().getExternalCacheDir() + File.separator + "log_text" + File.separator;
        externalCacheDir = ActivityStack.getContext().getExternalCacheDir() + File.separator;
        AVATAR_FILE_PATH = chatTempDir + appNamePinyin + "_face.jpg";
        zxingImagePath = chatTempDir + appNamePinyin + "_zxing.jpg";
        liveCoverImagePath = chatTempDir + appNamePinyin + "_liveCover.jpg";
        // Unlike the others, this lives in internal cache storage, under getCacheDir().
        videoDir = ActivityStack.getContext().getCacheDir() + File.separator + "videoCache" + File.separator;
        offlinePackDir = CACHE_PATH+"offline_pack"+File.separator;
    }

    /**
     * Stores the startup configuration (MyApplication passes the resource values in this order)
     * and derives the user agent and notification names from appNamePinyin and appName. Call it
     * before reading any of those fields.
     */
    public static void init(String appNamePinyin, String appName, String paiName, String forumName,
                            String versionName, int siteId,
                            String versionCode,
                            String branch, String commtid, String innerVersion, String packageName, String host, boolean hasFindPassword, int imType,
                            String forumKey, String uploadKey, String privateKeyLeft, String privateKeyRight, String wxAppId,
                            int launcherIcon, boolean openGdt,
                            int styleId, String channel, String buildType) {
        AppConstants.appNamePinyin = appNamePinyin;
        AppConstants.appName = appName;
        AppConstants.paiName = paiName;
        AppConstants.forumName = forumName;
        AppConstants.versionName = versionName;
        AppConstants.siteId = siteId;
        AppConstants.appId = siteId;
        AppConstants.versionCode = versionCode;
        AppConstants.branch = branch;
        AppConstants.commtid = commtid;
        AppConstants.innerVersion = innerVersion;
        AppConstants.packageName = packageName;
        AppConstants.host = host;
        AppConstants.showFindPassword = hasFindPassword;
        AppConstants.isShowForgetPassword = hasFindPassword;
        AppConstants.forgetEnabled = hasFindPassword;
        AppConstants.imType = imType;
        AppConstants.launcherIcon = launcherIcon;
        AppConstants.openGdt = openGdt;

        // Model, brand and SDK level are joined without separators. For example, appNamePinyin
        // "demo", model "Pixel 7", brand "google", SDK 34 and version "5.4.1" give
        // "ExampleApp;demo;Android;Pixel7google34;5.4.1" once spaces are removed.
        userAgent = "ExampleApp;" + AppConstants.appNamePinyin + ";Android;" + Build.MODEL + Build.BRAND + Build.VERSION.SDK_INT + ";" + AppConstants.versionName;
        // Removes every space, including any inside appNamePinyin or versionName.
        userAgent = userAgent.replace(" ", "");
        USER_AGENT_SUFFIX = userAgent;
        AppConstants.chatMessageTitle = "聊天消息";
        AppConstants.chatChannelId = "qf_chat";
        // The channel name and the display name both reuse appName.
        AppConstants.chatChannelName = AppConstants.appName;
        AppConstants.chatNotifyTitle = AppConstants.appName + "通知";
        AppConstants.notificationChannelId = AppConstants.appNamePinyin + "_notification";
        AppConstants.chatDisplayName = AppConstants.appName;
        AppConstants.forumKey = forumKey;
        AppConstants.uploadKey = uploadKey;
        AppConstants.privateKeyLeft = privateKeyLeft;
        AppConstants.privateKeyRight = privateKeyRight;
        AppConstants.wxAppId = wxAppId;
        AppConstants.styleId = styleId;
        AppConstants.TAB_STYLE = styleId;
        AppConstants.channel = channel;
        AppConstants.buildType = buildType;
    }
}
