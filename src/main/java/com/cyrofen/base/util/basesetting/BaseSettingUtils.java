/*
 * Keeps one process-wide copy of the server's base settings and of the init/index entity, guarded
 * by the singleton's monitor. addObserver and its synonyms queue the observer and start at most
 * one request at a time. The request's onSuc stores the JSON and marks it loaded, and onAfter then
 * hands each queued observer the outcome on the main thread. Every getter reads through a
 * synchronized helper, under the same lock as those writes, and falls back to its default when the
 * key is absent.
 */
package com.cyrofen.base.util.basesetting;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrofen.base.apiservice.InitService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.entity.InitIndexEntity;
import com.cyrofen.base.entity.gdt.GdtAdEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import callback.ApiCallback;
import retrofit2.Call;

/**
 * The server-driven base settings (InitService.getBaseSetting, a JSON object whose keys are the
 * snake_case forms of the getter names, e.g. getRedPacketSwitch reads "red_packet_switch"), plus
 * the start settings of init/index (setInitIndexEntity). Until they are loaded every getter gives
 * its default: 0, "", 0f or an empty list.
 *
 * Observers passed to addObserver/requestBaseSetting/request/... are told once: at once when the
 * settings are loaded, otherwise when the request that these calls start has answered. clear()
 * and its synonyms drop the loaded settings (they depend on the signed-in user), so that the next
 * request fetches them again.
 */
public class BaseSettingUtils {

    /** Whether the user has accepted the privacy policy (read at start, set on consent). */
    public static boolean agreedPrivacyPolicy;
    /** Ids of the users already picked in the contact picker. */
    public static List<Integer> selectedUserIds = new ArrayList<>();
    /** Whether a long press on a web page opens the image menu. */
    public static boolean enableLongPress = true;

    /**
     * Created eagerly with the class, so every caller shares the same settings, observers and
     * request state.
     */
    private static final BaseSettingUtils INSTANCE = new BaseSettingUtils();

    /**
     * Bound to the main looper, so observers told from a network thread still run on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Observers waiting for the running request; onAfter empties it, so each one is told once.
     */
    private final List<BaseSettingObserver> observers = new ArrayList<>();
    /**
     * Starts as an empty object rather than null, so getters give their defaults before loading
     * without a null check; a response or clear() replaces it whole.
     */
    private JSONObject settings = new JSONObject();
    private InitIndexEntity initIndex;
    /**
     * Set only by onSuc and cleared only by clear(); a failed first request leaves it false, so
     * the next addObserver tries again.
     */
    private boolean loaded;
    /**
     * Keeps a second request from starting while one is running; reset in onAfter and by clear().
     */
    private boolean requesting;

    private BaseSettingUtils() {
    }

    public static BaseSettingUtils getInstance() {
        return INSTANCE;
    }

    // ---- loading ----

    public void addObserver(BaseSettingObserver observer) {
        // The decision is taken under the lock, but the observer is called and the request started
        // outside it, so neither the observer's code nor the network setup runs while holding the
        // monitor every getter waits on.
        boolean notifyNow;
        synchronized (this) {
            notifyNow = loaded;
            // A null observer still triggers a request but is not queued.
            if (!notifyNow && observer != null) {
                observers.add(observer);
            }
        }
        if (notifyNow) {
            notifyObserver(observer, true);
        } else {
            // Repeated calls while a request runs only queue observers, because startRequest
            // returns at once when one is already running.
            startRequest(false);
        }
    }

    /**
     * requestBaseSetting, request, requestSetting, loadSetting and getBaseSetting all only forward
     * to addObserver.
     */
    public void requestBaseSetting(BaseSettingObserver observer) {
        addObserver(observer);
    }

    public void request(BaseSettingObserver observer) {
        addObserver(observer);
    }

    public void requestSetting(BaseSettingObserver observer) {
        addObserver(observer);
    }

    public void loadSetting(BaseSettingObserver observer) {
        addObserver(observer);
    }

    public void getBaseSetting(BaseSettingObserver observer) {
        addObserver(observer);
    }

    /** Fetches the settings again even when they are loaded. */
    public void refreshBaseSetting() {
        // force skips the loaded check but not the requesting one, so a refresh while a request is
        // running starts nothing; this call adds no observer of its own.
        startRequest(true);
    }

    public void refresh() {
        refreshBaseSetting();
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * Both of these and hasBaseSetting read the same loaded flag.
     */
    public boolean isBaseSettingLoaded() {
        return isLoaded();
    }

    public boolean hasBaseSetting() {
        return isLoaded();
    }

    public synchronized void clear() {
        // Resetting requesting lets the next addObserver start a new request at once.
        loaded = false;
        requesting = false;
        // Observers already queued are kept and are told when the running request reaches onAfter.
        settings = new JSONObject();
    }

    /**
     * reset, clearSetting and clearUserSettings all only forward to clear.
     */
    public void reset() {
        clear();
    }

    public void clearSetting() {
        clear();
    }

    public void clearUserSettings() {
        clear();
    }

    private void startRequest(boolean force) {
        synchronized (this) {
            // Example: loaded true and force false returns; loaded true and force true fetches
            // again; requesting true returns in either case.
            if (requesting || (loaded && !force)) {
                return;
            }
            // Set under the same lock as the check, so two threads cannot both pass it and start
            // two requests.
            requesting = true;
        }
        Call<BaseEntity<JSONObject>> call = ApiClient.getInstance().createService(InitService.class).getBaseSetting();
        call.enqueue(new ApiCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuc(BaseEntity<JSONObject> body) {
                synchronized (BaseSettingUtils.this) {
                    // A response without data still counts as loaded, with no keys, so every
                    // getter gives its default.
                    settings = body.getData() != null ? body.getData() : new JSONObject();
                    loaded = true;
                }
            }

            @Override
            public void onAfter() {
                // Observers are copied and the list cleared under the lock, then told outside it,
                // so an observer that calls addObserver again is either told at once or queued for
                // a later request, not added to the list being walked.
                List<BaseSettingObserver> waiting;
                boolean success;
                synchronized (BaseSettingUtils.this) {
                    requesting = false;
                    // The outcome is the loaded flag, not this request's own result: after a
                    // failed refresh of settings that were already loaded, observers still hear
                    // true.
                    success = loaded;
                    waiting = new ArrayList<>(observers);
                    observers.clear();
                }
                for (BaseSettingObserver observer : waiting) {
                    notifyObserver(observer, success);
                }
            }
        });
    }

    private void notifyObserver(final BaseSettingObserver observer, final boolean success) {
        if (observer == null) {
            return;
        }
        // On the main thread the observer runs at once, so one added on the UI thread when
        // settings are already loaded is told before addObserver returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observer.onBaseSettingReceived(success);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onBaseSettingReceived(success);
                }
            });
        }
    }

    // ---- init/index ----

    public synchronized void setInitIndexEntity(InitIndexEntity entity) {
        // Not touched by clear() or by loading: the entity stays until it is replaced.
        initIndex = entity;
    }

    public void setInitIndex(InitIndexEntity entity) {
        setInitIndexEntity(entity);
    }

    /** URL schemes that may open another app without asking (from init/index). */
    public synchronized List<String> getSchemeWhiteList() {
        // A missing entity or list gives a new empty list, so callers can iterate without null
        // checks.
        if (initIndex == null || initIndex.getScheme_white_list() == null) {
            return new ArrayList<>();
        }
        return initIndex.getScheme_white_list();
    }

    /** Partner domains whose pages need the user's consent first (from init/index). */
    public synchronized List<InitIndexEntity.WhiteDomain.Confirm> getWhiteDomainConfirmList() {
        if (initIndex == null || initIndex.getWhite_domain() == null || initIndex.getWhite_domain().getConfirm() == null) {
            return new ArrayList<>();
        }
        return initIndex.getWhite_domain().getConfirm();
    }

    // ---- settings ----

    public int getAccountLoginType() {
        return getInt("account_login_type");
    }

    public int getAuthorDeletePermission() {
        return getInt("author_delete_permission");
    }

    public int getAuthorSetting() {
        return getInt("author_setting");
    }

    public int getBackgroundAdInterval() {
        return getInt("background_ad_interval");
    }

    public int getBackgroundAdSwitch() {
        return getInt("background_ad_switch");
    }

    public int getBindPhoneType() {
        return getInt("bind_phone_type");
    }

    public int getCloseGift() {
        return getInt("close_gift");
    }

    public int getCountryCodeSwitch() {
        return getInt("country_code_switch");
    }

    public int getDeleteOthersPermission() {
        return getInt("delete_others_permission");
    }

    public int getDeleteOwnPermission() {
        return getInt("delete_own_permission");
    }

    public int getDeleteOwnSwitch() {
        return getInt("delete_own_switch");
    }

    public int getDeleteSwitch() {
        return getInt("delete_switch");
    }

    public int getIsEnterprise() {
        return getInt("is_enterprise");
    }

    public int getLoginAccountType() {
        return getInt("login_account_type");
    }

    public int getManagePermission() {
        return getInt("manage_permission");
    }

    public int getManageStatus() {
        return getInt("manage_status");
    }

    public int getManageSwitch() {
        return getInt("manage_switch");
    }

    public int getMeetGreetType() {
        return getInt("meet_greet_type");
    }

    public int getOpenCountry() {
        return getInt("open_country");
    }

    public int getOpenDatingHome() {
        return getInt("open_dating_home");
    }

    public int getOpenShareRedPacket() {
        return getInt("open_share_red_packet");
    }

    public int getPayDatingStyle() {
        return getInt("pay_dating_style");
    }

    public int getRedPacketHidden() {
        return getInt("red_packet_hidden");
    }

    public int getRedPacketStatus() {
        return getInt("red_packet_status");
    }

    public int getRedPacketSwitch() {
        return getInt("red_packet_switch");
    }

    public int getRegisterMode() {
        return getInt("register_mode");
    }

    public int getRenameEnabled() {
        return getInt("rename_enabled");
    }

    public int getShareRedPointFlag() {
        return getInt("share_red_point_flag");
    }

    public int getShareType() {
        return getInt("share_type");
    }

    public int getThirdLoginBindType() {
        return getInt("third_login_bind_type");
    }

    public int getVideoTranscodeMode() {
        return getInt("video_transcode_mode");
    }

    public int getWebStringFlag() {
        return getInt("web_string_flag");
    }

    public String getBaseUrl() {
        return getString("base_url");
    }

    public String getCookieDomain() {
        return getString("cookie_domain");
    }

    public String getCookieKey() {
        return getString("cookie_key");
    }

    public String getDefaultCountryName() {
        return getString("default_country_name");
    }

    public String getDefaultMobilePrefix() {
        return getString("default_mobile_prefix");
    }

    public String getGoldName() {
        return getString("gold_name");
    }

    public String getPostHtmlBaseUrl() {
        return getString("post_html_base_url");
    }

    public String getRenameUrl() {
        return getString("rename_url");
    }

    public String getReplyForbiddenHint() {
        return getString("reply_forbidden_hint");
    }

    public String getReplyHint() {
        return getString("reply_hint");
    }

    public String getReplyPlaceholder() {
        return getString("reply_placeholder");
    }

    public String getSystemAccount() {
        return getString("system_account");
    }

    public String getThirdAppToken() {
        return getString("third_app_token");
    }

    public String getWapDomain() {
        return getString("wap_domain");
    }

    public String getWapHost() {
        return getString("wap_host");
    }

    public String getWapToken() {
        return getString("wap_token");
    }

    public String getWxAccount() {
        return getString("wx_account");
    }

    public String getWxQrCodeUrl() {
        return getString("wx_qr_code_url");
    }

    public String getCompressQuality() {
        return getString("compress_quality");
    }

    public String getForumImageQuality() {
        return getString("forum_image_quality");
    }

    public String getImageQuality() {
        return getString("image_quality");
    }

    /**
     * getImageMaxSize, getMaxImageSize, getMaxImageSizeMb and getMaxSizeMb all read
     * "image_max_size"; a missing key gives 0f.
     */
    public float getImageMaxSize() {
        return getFloat("image_max_size");
    }

    public float getMaxImageSize() {
        return getFloat("image_max_size");
    }

    public float getMaxImageSizeMb() {
        return getFloat("image_max_size");
    }

    public float getMaxSizeMb() {
        return getFloat("image_max_size");
    }

    public List<String> getAllowDomains() {
        return getStringList("allow_domains");
    }

    /**
     * Both credential getters read the key "credentials", not a name formed from the getter.
     */
    public List<String> getCredentialImages() {
        return getStringList("credentials");
    }

    public List<String> getCredentialsList() {
        return getStringList("credentials");
    }
    /** Scenes that need a bound phone (see BindPhoneUtils). */
    public List<String> getBindPhoneScenes() {
        return getStringList("bind_phone_scenes");
    }

    /** Scenes that need face verification (see FaceAuthLimitUtil). */
    public List<String> getFaceAuthScenes() {
        return getStringList("face_auth_scenes");
    }

    public boolean isUseX5() {
        // Any value other than 1, including a missing key read as 0, gives false.
        return getInt("use_x5") == 1;
    }

    /**
     * isX5Enabled and isX5Webview only forward to isUseX5.
     */
    public boolean isX5Enabled() {
        return isUseX5();
    }

    public boolean isX5Webview() {
        return isUseX5();
    }

    /** Ads shown in the share dialog. */
    public synchronized List<GdtAdEntity> getShareAdList() {
        // fastjson turns each array element into a GdtAdEntity; a missing key gives an empty list.
        JSONArray array = settings.getJSONArray("share_ad_list");
        return array == null ? new ArrayList<GdtAdEntity>() : array.toJavaList(GdtAdEntity.class);
    }

    /** Headers to send with image downloads. */
    public synchronized Map<String, String> getRequestHeader() {
        JSONObject headers = settings.getJSONObject("request_header");
        Map<String, String> result = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                // Values of any JSON type become strings: a number 5 becomes "5", and a JSON null
                // becomes "null".
                result.put(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        return result;
    }

    /** The settings of the powerful search page (empty when none). */
    public synchronized JSONObject getPowerfulSearchSetting() {
        JSONObject value = settings.getJSONObject("powerful_search_setting");
        return value == null ? new JSONObject() : value;
    }

    private synchronized int getInt(String key) {
        // fastjson's getInteger also converts a numeric string, so "3" reads as 3; a missing key
        // gives null, read here as 0.
        Integer value = settings.getInteger(key);
        return value == null ? 0 : value;
    }

    private synchronized String getString(String key) {
        // fastjson's getString turns a non-string value into its text, so a stored number 80 reads
        // as "80".
        String value = settings.getString(key);
        return value == null ? "" : value;
    }

    private synchronized float getFloat(String key) {
        // A missing key gives null, read here as 0f, the same default as before loading.
        Float value = settings.getFloat(key);
        return value == null ? 0f : value;
    }

    private synchronized List<String> getStringList(String key) {
        return toStringList(settings.getJSONArray(key));
    }

    /**
     * Each element becomes its String.valueOf form, so a number 7 reads as "7" and a JSON null as
     * "null"; a missing array gives an empty list.
     */
    private static List<String> toStringList(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        for (Object item : array) {
            list.add(String.valueOf(item));
        }
        return list;
    }
}
