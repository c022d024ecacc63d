package app.config;

import android.content.Context;
import android.os.Build;

import com.cyrofen.skinlibrary.ConfigProvider;
import com.cyrofen.skinlibrary.R;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import storage.StoragePaths;

/**
 * Process-wide static configuration. initConfig has to run before initPaths, because the face,
 * zxing and live cover paths embed appName; string concatenation would otherwise insert "null".
 */
public class AppConstants {
    public static String appName;
    public static String appNamePrefix;
    public static String appSecret;
    public static String apiDomain;
    public static String channelCode;
    public static int chatShareCode;
    public static String deviceKey;
    public static String sessionKey;
    public static String sessionToken;
    public static String loginAccount;
    public static String sessionSecret;
    public static String sessionRegion;
    public static boolean secureMode;
    public static int sessionCount;
    public static int sessionLevel;
    public static boolean debugMode;
    public static int startupState = 1;
    public static final String versionName = "5.4.1";
    public static final String releaseTag = "541";
    public static final String internalVersionTag = "541";
    /**
     * These three are computed once, when the class is first loaded, from
     * ActivityStack.getContext(). They do not follow later rotation or resizing.
     */
    public static final int screenHeight = ScreenUtils.getScreenHeight(ActivityStack.getContext());
    public static final int screenSizeKey = ScreenUtils.getScreenWidth(ActivityStack.getContext());
    /**
     * The screen width in dp, as a string.
     */
    public static final String screenSizeTag = ScreenUtils.pxToDp(ActivityStack.getContext(), screenSizeKey) + "";
    /**
     * user agent
     */
    public static String userAgent;
    public static String chatMessageTitle;
    public static String chatChannelId;
    public static String chatChannelName;
    public static String chatNotifyTitle;
    public static String notificationChannelId;
    public static String chatDisplayName;
    public static String extraSettingOne;
    public static String extraSettingTwo;
    public static String extraSettingThree;
    public static String extraSettingFour;
    public static String extraSettingFive;
    public static int bubbleLimit;
    public static String screenWidth;

    public static boolean cacheEnabled;

    public static boolean downloadEnabled;

    public static String videoImageCacheDir;
    public static String httpErrorDir;
    public static String commentCompressVideoDir;
    public static String editCompressVideoDir;
    public static String videoRecordDir;
    public static String takePhotoDir;
    public static String videoLocalDir;
    public static String videoCoverCacheDir;
    public static String videoCoverDir;
    public static String tempDir;
    public static String imagesDir;
    public static String saveVideosDir;
    public static String chatTempDir;
    public static String offlinePackDir;
    public static String cacheRootDir;
    public static String voiceDir;
    public static String faceImagePath;
    public static String zxingImagePath;
    public static String liveCoverImagePath;
    public static final String imageSuffix = ".jpeg";
    public static String apkDir;
    public static String logTextDir;
    public static String externalCacheDir;
    public static String videoCacheDir;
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
        // When chatShareCode equals 3774 the chat entry is absent, so a "chat" key in the share
        // order is skipped.
        if (chatShareCode != 3774) {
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


    public static void initPaths() {
        // Has to run first so that StoragePaths.rootPath is set before every cache path is derived
        // from it.
        StoragePaths.init();
        cacheRootDir = StoragePaths.rootPath + File.separator;
        videoImageCacheDir = cacheRootDir + "video_image_cache" + File.separator;
        httpErrorDir = cacheRootDir + "http_error" + File.separator;
        commentCompressVideoDir = cacheRootDir + "comment_compress_videos" + File.separator;
        editCompressVideoDir = cacheRootDir + "edit_compress_videos" + File.separator;
        videoRecordDir = cacheRootDir + "video_record" + File.separator;
        takePhotoDir = cacheRootDir + "take_photo" + File.separator;
        videoLocalDir = cacheRootDir + "video_local" + File.separator;
        videoCoverCacheDir = cacheRootDir + "video_cover_cache" + File.separator;
        videoCoverDir = cacheRootDir + "video_cover" + File.separator;
        tempDir = cacheRootDir + "temp" + File.separator;
        imagesDir = cacheRootDir + "images" + File.separator;
        saveVideosDir = cacheRootDir + "save_videos" + File.separator;
        // chatTempDir points to the same directory as tempDir.
        chatTempDir = cacheRootDir + "temp" + File.separator;
        voiceDir = cacheRootDir + "voice/";
        apkDir = ActivityStack.getContext().getExternalFilesDir("apk")+File.separator;
        logTextDir = ActivityStack.getContext().getExternalCacheDir() + File.separator + "log_text" + File.separator;
        externalCacheDir = ActivityStack.getContext().getExternalCacheDir() + File.separator;
        faceImagePath = chatTempDir + appName + "_face.jpg";
        zxingImagePath = chatTempDir + appName + "_zxing.jpg";
        liveCoverImagePath = chatTempDir + appName + "_liveCover.jpg";
        // Unlike the others, this lives in internal cache storage, under getCacheDir().
        videoCacheDir = ActivityStack.getContext().getCacheDir() + File.separator + "videoCache" + File.separator;
        offlinePackDir = cacheRootDir+"offline_pack"+File.separator;
    }

    /**
     * Stores the startup configuration and derives the user agent and notification names from
     * appName and appNamePrefix. Call it before reading any of those fields.
     */
    public static void initConfig(String appName, String appNamePrefix, String appSecret, String apiDomain,
                                  String channelCode, int chatShareCode,
                                  String deviceKey,
                                  String sessionKey, String sessionToken, String loginAccount, String sessionSecret, String sessionRegion, boolean secureMode, int sessionCount,
                                  String extraSettingOne, String extraSettingTwo, String extraSettingThree, String extraSettingFour, String extraSettingFive,
                                  int sessionLevel, boolean debugMode,
                                  int bubbleLimit, boolean cacheEnabled, boolean downloadEnabled) {
        AppConstants.appName = appName;
        AppConstants.appNamePrefix = appNamePrefix;
        AppConstants.appSecret = appSecret;
        AppConstants.apiDomain = apiDomain;
        AppConstants.channelCode = channelCode;
        AppConstants.chatShareCode = chatShareCode;
        AppConstants.deviceKey = deviceKey;
        AppConstants.sessionKey = sessionKey;
        AppConstants.sessionToken = sessionToken;
        AppConstants.loginAccount = loginAccount;
        AppConstants.sessionSecret = sessionSecret;
        AppConstants.sessionRegion = sessionRegion;
        AppConstants.secureMode = secureMode;
        AppConstants.sessionCount = sessionCount;
        AppConstants.sessionLevel = sessionLevel;
        AppConstants.debugMode = debugMode;

        // Model, brand and SDK level are joined without separators. For example, appName "Demo",
        // model "Pixel 7", brand "google", SDK 34 and channel "store" give
        // "ExampleApp;Demo;Android;Pixel7google34;store" once spaces are removed.
        userAgent = "ExampleApp;" + AppConstants.appName + ";Android;" + Build.MODEL + Build.BRAND + Build.VERSION.SDK_INT + ";" + AppConstants.channelCode;
        // Removes every space, including any inside appName or channelCode.
        userAgent = userAgent.replace(" ", "");
        AppConstants.chatMessageTitle = "聊天消息";
        AppConstants.chatChannelId = "qf_chat";
        // The channel name and the display name both reuse appNamePrefix.
        AppConstants.chatChannelName = AppConstants.appNamePrefix;
        AppConstants.chatNotifyTitle = AppConstants.appNamePrefix + "通知";
        AppConstants.notificationChannelId = AppConstants.appName + "_notification";
        AppConstants.chatDisplayName = AppConstants.appNamePrefix;
        AppConstants.extraSettingOne = extraSettingOne;
        AppConstants.extraSettingTwo = extraSettingTwo;
        AppConstants.extraSettingThree = extraSettingThree;
        AppConstants.extraSettingFour = extraSettingFour;
        AppConstants.extraSettingFive = extraSettingFive;
        AppConstants.bubbleLimit = bubbleLimit;
        AppConstants.cacheEnabled = cacheEnabled;
        AppConstants.downloadEnabled = downloadEnabled;
    }
}
