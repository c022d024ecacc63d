/*
 * Tracks who is signed in, backed by three stores. UserSession holds the active user, the
 * UserLoginEntity rows hold saved accounts, and preferences hold the current uid, the login type
 * and the third-party identity. Sign-in paths save the account row first and then the session.
 * Logout clears the session and user settings but keeps the row. A switch logs in on the server
 * with a saved password, and only when that succeeds signs the old user out and the new one in,
 * then connects chat. Many public methods are plain aliases of another one.
 */
package cn.telvozo.quadalio.util;

import android.content.Context;
import android.util.Base64;

import com.cyrofen.base.apiservice.UserService;
import com.cyrofen.base.entity.BaseEntity;
import com.cyrofen.base.util.OneClickVerifyUtils;
import com.cyrofen.base.util.basesetting.BaseSettingUtils;
import com.quadalio.qfim.core.ImCore;
import com.wangjing.dbhelper.model.UserDataEntity;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.UserSession;
import app.network.ApiClient;
import callback.ApiCallback;
import database.ReadHistoryDb;
import prefs.PreferenceManager;
import retrofit2.Call;

/**
 * Signing in and out, and the saved accounts of the account switcher.
 *
 * The signed-in user is kept by UserSession (ReadHistoryDb's user table). The saved accounts are
 * the UserLoginEntity rows (uid, name, avatar, Base64 password), newest first. How each user last
 * signed in ("SMS", "qq", "wechat", ...) and the third-party identity it used are kept in the
 * preferences under login_type_<uid> and third_login_<uid>.
 */
public final class AccountUtils {

    /**
     * current_uid holds 0 while nobody is signed in. The other two keys get the uid appended, for
     * example login_type_42.
     */
    private static final String KEY_CURRENT_UID = "current_uid";
    private static final String KEY_LOGIN_TYPE = "login_type_";
    private static final String KEY_THIRD_LOGIN = "third_login_";

    /**
     * True while a switch login request is in flight and reset by that request's onAfter. volatile
     * so a read from any thread sees the latest value.
     */
    private static volatile boolean switching;

    private AccountUtils() {
    }

    /** Progress of a logout, an IM login or an account sync. */
    public interface LogoutCallback {
        void onStart();

        void onSuccess();

        void onFailure(String msg);
    }

    /**
     * Heard by switchAccount; onFailure carries either the server's text or a fixed message.
     */
    public interface AccountSwitchCallback {
        void onStart();

        void onSuccess();

        void onFailure(String msg);
    }

    // ---- sign out ----

    /**
     * Signs the current user out: the chat connection (when closeIm) closes, the session and the
     * user's base settings are dropped. The saved account stays in the switcher.
     */
    public static void logout(boolean closeIm, LogoutCallback callback) {
        if (callback != null) {
            // onStart and onSuccess both run synchronously on the calling thread; this path never
            // calls onFailure.
            callback.onStart();
        }
        if (closeIm) {
            ImCore.INSTANCE.disconnect();
        }
        UserSession.getInstance().clear();
        BaseSettingUtils.getInstance().clearUserSettings();
        // Writing 0 marks nobody as current; the saved UserLoginEntity row is left for the
        // switcher.
        PreferenceManager.getInstance().putInt(KEY_CURRENT_UID, 0);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Before another account signs in, the current one is signed out. */
    public static void syncAccounts(boolean closeIm, LogoutCallback callback) {
        // Just a logout, so the callback hears onStart and then onSuccess.
        logout(closeIm, callback);
    }

    /** Connects the chat with the signed-in user's account; the callback hears the server's answer. */
    public static void imLogin(boolean reconnect, final LogoutCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        if (reconnect) {
            // With reconnect, the old chat connection is closed before connecting again; without
            // it, connect is called on whatever state the chat is in.
            ImCore.INSTANCE.disconnect();
        }
        ImCore.INSTANCE.connect(new ImCore.ImLoginCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String reason) {
                if (callback != null) {
                    // The server's reason is dropped; the callback always gets the same fixed
                    // message.
                    callback.onFailure("聊天登录失败");
                }
            }
        });
    }

    // ---- the signed-in user ----

    /** Marks the user as the current one and, for a third-party login, how it signed in. */
    public static void setCurrentUser(String thirdPartyType, int uid) {
        PreferenceManager.getInstance().putInt(KEY_CURRENT_UID, uid);
        if (thirdPartyType != null) {
            // A null type leaves any login type stored earlier for this uid untouched.
            saveLoginType(thirdPartyType, uid);
        }
    }

    /** Makes the user the signed-in user (session data). */
    public static void saveUserInfo(UserDataEntity user) {
        UserSession.getInstance().setUserDataEntity(user);
        // Expects a non-null user; the uid preference is kept in step with the session.
        PreferenceManager.getInstance().putInt(KEY_CURRENT_UID, user.getUser_id());
    }

    public static void cacheUser(UserDataEntity user) {
        saveUserInfo(user);
    }

    /** Signed-in user and the saved account both take the new data. */
    public static void updateUserInfo(UserDataEntity user) {
        saveUserInfo(user);
        // The session is set first. addAccount then re-inserts the saved row with the new avatar,
        // keeping its name and password and moving it to the front.
        addAccount(user);
    }

    public static void updateLoginUser(UserDataEntity user) {
        updateUserInfo(user);
    }

    /** A password login: the account is saved with its password and signed in. */
    public static void saveLogin(UserDataEntity user, String password) {
        // The row is saved under the user's username, and saveAccount stores the password Base64
        // encoded.
        saveAccount(user, user.getUsername(), password);
        saveUserInfo(user);
    }

    /** An SMS login: the account is saved under the phone number, without a password. */
    public static void saveAccount(UserDataEntity user, String phone) {
        // The phone becomes the saved name. The null password keeps any password saved earlier for
        // this uid, so a later switch may still use it.
        saveAccount(user, phone, null);
        saveUserInfo(user);
    }

    /** A third-party login: the user is signed in and the identity it used is kept. */
    public static void saveUserData(UserDataEntity user, String type, String openId, String unionId) {
        // Stored as type|openId|unionId, which shouldInterceptLogin compares as one string. A null
        // id is written as the text null.
        PreferenceManager.getInstance().putString(KEY_THIRD_LOGIN + user.getUser_id(), type + "|" + openId + "|" + unionId);
        saveAccount(user, user.getUsername(), null);
        saveUserInfo(user);
    }

    public static void saveThirdLoginAccount(UserDataEntity user, String type, String openId, String unionId) {
        saveUserData(user, type, openId, unionId);
    }

    public static void saveLoginType(String type, int uid) {
        PreferenceManager.getInstance().putString(KEY_LOGIN_TYPE + uid, type);
    }

    public static void recordLoginType(String type, int uid) {
        saveLoginType(type, uid);
    }

    public static void saveThirdLoginRecord(String type, int uid) {
        saveLoginType(type, uid);
    }

    /** Fetches the signed-in user's data again; the session keeps its tokens. */
    public static void refreshUserInfo() {
        // Skipped when nobody is signed in, so nothing is fetched for a guest.
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        ApiClient.getInstance().createService(UserService.class).isBindPhone(0)
                .enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<UserDataEntity> body) {
                        UserDataEntity fresh = body.getData();
                        UserDataEntity current = UserSession.getInstance().getUserDataEntity();
                        // The answer is dropped when it has no data, when nobody is in session any
                        // more, or when another user signed in while the request ran. That way it
                        // never overwrites a different account.
                        if (fresh == null || current == null || fresh.getUser_id() != current.getUser_id()) {
                            return;
                        }
                        // When the answer carries no token, the session's token, cookie pair and
                        // chat account are copied in, so the refreshed data keeps them.
                        if (fresh.getToken() == null) {
                            fresh.setToken(current.getToken());
                            fresh.setCookie_key(current.getCookie_key());
                            fresh.setCookie_value(current.getCookie_value());
                            fresh.setIm_account(current.getIm_account());
                            fresh.setIm_password(current.getIm_password());
                        }
                        updateUserInfo(fresh);
                    }
                });
    }

    /** A new avatar applies at once unless it waits for review (verify 1). */
    public static void updateAvatar(int verify, String avatar) {
        UserDataEntity user = UserSession.getInstance().getUserDataEntity();
        if (user == null) {
            return;
        }
        // The review flag is always stored, but the avatar changes only when verify is not 1.
        // updateUserInfo also refreshes the saved account's avatar.
        user.setIs_avatar_verify(verify);
        if (verify != 1) {
            user.setAvatar(avatar);
        }
        updateUserInfo(user);
    }

    public static void setAvatarInfo(int verify, String avatar) {
        updateAvatar(verify, avatar);
    }

    // ---- checks before signing in ----

    /** The name (or phone) is the signed-in user's own: signing in again is pointless. */
    public static boolean isSameAccount(Context context, String account) {
        UserSession session = UserSession.getInstance();
        // A null or empty account never matches. Otherwise it is compared, exactly and
        // case-sensitively, with both the session's user name and its phone.
        return session.isLogin() && account != null && account.length() > 0
                && (account.equals(session.getUserName()) || account.equals(session.getPhone()));
    }

    /** The phone is the signed-in user's own: an SMS login with it is not sent. */
    public static boolean isPhoneBlocked(Context context, String phone) {
        UserSession session = UserSession.getInstance();
        return session.isLogin() && phone != null && phone.length() > 0 && phone.equals(session.getPhone());
    }

    /** The third-party identity is the one the signed-in user used: no new login is needed. */
    public static boolean shouldInterceptLogin(Context context, String openId, String unionId, String loginType) {
        UserSession session = UserSession.getInstance();
        if (!session.isLogin()) {
            return false;
        }
        String record = PreferenceManager.getInstance().getString(KEY_THIRD_LOGIN + session.getUid(), null);
        // Any difference in type, openId or unionId, or no record for this uid, lets the new login
        // go ahead.
        return record != null && record.equals(loginType + "|" + openId + "|" + unionId);
    }

    /** Registration runs natively (one-click phone verification) when the device supports it. */
    public static boolean canRegister(Context context) {
        // A true result means the one-click flow has already been started here.
        if (OneClickVerifyUtils.canOneClickVerify(context)) {
            OneClickVerifyUtils.start(context);
            return true;
        }
        return false;
    }

    // ---- saved accounts ----

    /** The saved accounts, newest first. The list is the caller's to change. */
    public static List<UserLoginEntity> getLoginAccounts() {
        // Copies the rows and reverses them. Because saveAccount always deletes and re-inserts,
        // the account saved last comes first, provided the query returns rows in insertion order.
        List<UserLoginEntity> accounts = new ArrayList<>(ReadHistoryDb.getInstance().queryBuilder().list());
        Collections.reverse(accounts);
        return accounts;
    }

    public static List<UserLoginEntity> getLoginList() {
        return getLoginAccounts();
    }

    public static UserLoginEntity getAccountByUid(int uid) {
        // A linear scan over a fresh copy of all rows; if a uid had several rows, the first in
        // newest-first order wins.
        for (UserLoginEntity account : getLoginAccounts()) {
            if (account.getUid() == uid) {
                return account;
            }
        }
        return null;
    }

    /** A saved account without a usable password must be signed in by hand. */
    public static boolean isAccountInvalid(int uid) {
        UserLoginEntity account = getAccountByUid(uid);
        // True when no row exists for the uid or getDecodeUserPassword() gives null, as it can for
        // rows saved without a password.
        return account == null || account.getDecodeUserPassword() == null;
    }

    /** Saves (or refreshes) the user in the switcher, keeping a password saved before. */
    public static void addAccount(UserDataEntity user) {
        if (user == null) {
            return;
        }
        // A null name and password make saveAccount keep the saved ones; a uid of 0 or below is
        // ignored there.
        saveAccount(user, null, null);
    }

    public static void removeAccount(int uid) {
        // Deletes every row with the uid, so duplicates go too.
        for (UserLoginEntity account : getLoginAccounts()) {
            if (account.getUid() == uid) {
                ReadHistoryDb.getInstance().delete(account);
            }
        }
    }

    /**
     * Replaces the user's saved account with a new row (so it becomes the newest). A null name or
     * password keeps the one saved before.
     */
    private static void saveAccount(UserDataEntity user, String name, String password) {
        // Users with no valid uid (0 or below) are never saved.
        if (user == null || user.getUser_id() <= 0) {
            return;
        }
        UserLoginEntity old = getAccountByUid(user.getUser_id());
        // The encoded password is worked out before the old row is removed, since it may come from
        // that row. Example: a switch saves the Base64 of the password, and a later SMS login with
        // a null password keeps that encoded value.
        String encoded = password != null
                ? Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)
                : old != null ? old.getUserPassword() : null;
        removeAccount(user.getUser_id());
        UserLoginEntity account = new UserLoginEntity();
        account.setUid(user.getUser_id());
        // The name is chosen in order: the given non-empty name, then the old row's name, then the
        // user's username.
        account.setUserName(name != null && name.length() > 0 ? name : old != null ? old.getUserName() : user.getUsername());
        account.setUserPassword(encoded);
        account.setAvatar(user.getAvatar());
        // Inserting a new row rather than updating the old one is what moves the account to the
        // front of getLoginAccounts.
        ReadHistoryDb.getInstance().insert(account);
    }

    // ---- switching ----

    public static boolean isSwitching(Context context) {
        // The context is not read; the flag is process-wide.
        return switching;
    }

    /** Signs in as a saved account with its saved password; the current user is signed out first. */
    public static void switchAccount(Context context, final UserLoginEntity account, final AccountSwitchCallback callback) {
        final String password = account.getDecodeUserPassword();
        if (password == null) {
            // Fails before the flag is set or onStart runs, so this callback gets onFailure alone.
            callback.onFailure("请重新登录该账号");
            return;
        }
        switching = true;
        callback.onStart();
        Call<BaseEntity<UserDataEntity>> call = ApiClient.getInstance().createService(UserService.class)
                .login(account.getUserName(), password);
        call.enqueue(new ApiCallback<BaseEntity<UserDataEntity>>() {
            @Override
            public void onSuc(BaseEntity<UserDataEntity> body) {
                UserDataEntity user = body.getData();
                if (user == null) {
                    // An answer without data counts as a failure carrying the server's text, and
                    // the old user stays signed in.
                    callback.onFailure(body.getText());
                    return;
                }
                // From here the order matters. Chat closes and the old session clears; the new
                // user is saved as the newest row and made current. It is then marked as a
                // password login and connected to chat without waiting for the result.
                logout(true, null);
                saveAccount(user, account.getUserName(), password);
                saveUserInfo(user);
                saveLoginType("password", user.getUser_id());
                imLogin(false, null);
                callback.onSuccess();
            }

            @Override
            public void onOtherRet(BaseEntity<UserDataEntity> body, int ret) {
                callback.onFailure(body.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<UserDataEntity>> call, Throwable t, int httpCode) {
                // Network failures get a fixed message rather than the exception text.
                callback.onFailure("网络连接失败，请稍后重试");
            }

            @Override
            public void onAfter() {
                // Resets the flag when the request finishes, so isSwitching reports true only
                // while the request runs.
                switching = false;
            }
        });
    }
}
